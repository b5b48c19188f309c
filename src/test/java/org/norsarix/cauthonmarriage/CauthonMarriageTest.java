package org.norsarix.cauthonmarriage;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plugin through the server stand-in with lines that players and the console type.
 */
public class CauthonMarriageTest {

    private static final String ALEX = "Alex: /cauthonmarriage ";
    private static final String STEVE = "Steve: /cauthonmarriage ";
    /**
     * Both players must join first, because the server answers a command from a name that is not
     * online with "is not online" and never runs it.
     */
    private static final String PROPOSE = "join Alex\njoin Steve\n" + ALEX + "propose Steve";
    /**
     * MARRY extends PROPOSE, so every test built on it starts from Alex and Steve married and both
     * online.
     */
    private static final String MARRY = PROPOSE + "\n" + STEVE + "accept";

    /**
     * JUnit gives each test method its own folder, so saved marriages from one test cannot leak
     * into another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts a server on the same folder each time, so a second call is a restart. */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // UTF-8 is used both when writing and when reading back, so the § colour sign in the join
        // and quit messages survives the round trip.
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        // The server returns only when the reader reaches end of input, so the buffer holds all
        // output for the script.
        new Server(folder.getRoot(), out).run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** Checks that each "NAME: message" was sent by the plugin. */
    private static void assertSaid(String out, String... messages) {
        for (String message : messages) {
            // The limit of 2 splits only at the first ": ", so "CONSOLE: Usage: /x" gives the name
            // CONSOLE and the text "Usage: /x".
            String[] parts = message.split(": ", 2);
            assertThat(out, containsString("[" + parts[0] + "] " + CauthonMarriage.PREFIX + parts[1]));
        }
    }

    @Test
    public void proposeAndAcceptMarriesBothAndLastsAcrossRestart() throws Exception {
        assertSaid(run(MARRY), "Alex: Proposal sent to Steve", "Steve: Alex has proposed to you!",
                "Steve: You are now married to Alex", "Alex: Steve has accepted your proposal!");
        // A new marriage unmarries the former partner.
        assertSaid(run("join Steve", "join Alex", STEVE + "info", "join Sam", "Sam: /cauthonmarriage propose Steve",
                STEVE + "accept", ALEX + "info"), "Steve: You are married to Alex", "Alex: You are not married.");
    }

    @Test
    public void refuseTellsProposerAndDropsProposal() throws Exception {
        assertSaid(run(PROPOSE, STEVE + "refuse", STEVE + "accept"), "Alex: Steve has refused your proposal.",
                "Steve: You have refused the proposal.", "Steve: No proposal found.");
    }

    @Test
    public void consoleDivorceClearsBothSidesWithPartnerOffline() throws Exception {
        // Steve is offline when the divorce runs, so his side is checked only after he rejoins.
        assertSaid(run(MARRY, "quit Steve", "cauthonmarriageop divorce Alex", ALEX + "info", "join Steve",
                STEVE + "info"), "Alex: You have been divorced by an admin.", "CONSOLE: Divorce successful.",
                "Alex: You are not married.", "Steve: You are not married.");
    }

    @Test
    public void partnerIsToldOfJoinAndQuit() throws Exception {
        assertSaid(run(MARRY, "quit Steve", "join Steve"), "Alex: \u00a7cSteve has gone offline.",
                "Alex: \u00a7aSteve has come online.", "Steve: \u00a7aYour partner Alex is online.");
    }

    @Test
    public void offlineProposerOrPartner() throws Exception {
        // The first accept fails while Alex is away, yet after he rejoins the same proposal is
        // still accepted, so quitting does not drop it.
        assertSaid(run(PROPOSE, "quit Alex", STEVE + "accept", "join Alex", STEVE + "accept", "quit Alex",
                STEVE + "info"), "Steve: Proposer not found.", "Steve: You are now married to Alex",
                "Steve: You are married, but the player is not online.");
    }

    @Test
    public void opCommandChecksPermissionArgumentsAndTarget() throws Exception {
        // Alex is not op, so the stub Player refuses him. Lines without a colon run as CONSOLE,
        // whose hasPermission is always true.
        assertSaid(run("join Alex", "Alex: /cauthonmarriageop divorce Alex", "cauthonmarriageop",
                "cauthonmarriageop divorce Steve", "cauthonmarriageop Alex"),
                "Alex: You do not have permission to use this command.",
                "CONSOLE: Usage: /cauthonmarriageop divorce <PlayerName>", "CONSOLE: Player not found.",
                "CONSOLE: Player is not married.");
        // The bare-name form, by an operator.
        assertSaid(run(MARRY, "op Alex", "Alex: /cauthonmarriageop Steve"),
                "Steve: You have been divorced by an admin.");
    }

    @Test
    public void playerCommandAnswersBadUse() throws Exception {
        // ALEX alone ends in a space, and the server trims each line, so the bare command reaches
        // the plug-in with no arguments.
        String out = run("join Alex", ALEX, ALEX + "dance", ALEX + "propose", ALEX + "propose Steve",
                "cauthonmarriage info");
        // The bare command and an unknown subcommand each give the usage.
        assertEquals(3, out.split("Usage: /cauthonmarriage <propose").length);
        // The last line has no NAME prefix, so it comes from the console and is refused.
        assertSaid(out, "Alex: Usage: /cauthonmarriage propose [PlayerName]", "Alex: Player not found.",
                "CONSOLE: Only players can use this command.");
    }
}
