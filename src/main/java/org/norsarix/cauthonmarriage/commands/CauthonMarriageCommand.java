package org.norsarix.cauthonmarriage.commands;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.norsarix.cauthonmarriage.CauthonMarriage;

/**
 * Handles the player subcommands. Marriage state lives in the plugin config under each player's
 * UUID: "<uuid>.proposal" holds the proposer's UUID and "<uuid>.marriedTo" holds the partner's
 * UUID.
 */
public class CauthonMarriageCommand implements CommandExecutor {

    private final CauthonMarriage plugin;

    public CauthonMarriageCommand(CauthonMarriage plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // All state is keyed by player UUID, so a non-player sender has nothing to act on.
        if (!(sender instanceof Player)) {
            sender.sendMessage(CauthonMarriage.PREFIX + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        UUID playerUUID = player.getUniqueId();

        if (args.length == 0) {
            player.sendMessage(CauthonMarriage.PREFIX + "Usage: /cauthonmarriage <propose|accept|refuse|info>");
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "propose":
                if (args.length < 2) {
                    player.sendMessage(CauthonMarriage.PREFIX + "Usage: /cauthonmarriage propose [PlayerName]");
                    return true;
                }
                // Only online players are found, so a proposal needs the target online.
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    player.sendMessage(CauthonMarriage.PREFIX + "Player not found.");
                    return true;
                }
                if (target == player) {
                    player.sendMessage(CauthonMarriage.PREFIX + "You cannot propose to yourself.");
                    return true;
                }
                // The proposal is stored under the target's key, so a target holds at most one
                // pending proposal and a newer one overwrites the older.
                plugin.getConfig().set(target.getUniqueId() + ".proposal", playerUUID.toString());
                plugin.saveConfig();
                player.sendMessage(CauthonMarriage.PREFIX + "Proposal sent to " + target.getName());
                target.sendMessage(CauthonMarriage.PREFIX + player.getName() + " has proposed to you! Use /cauthonmarriage accept or /cauthonmarriage refuse.");
                break;
            case "accept":
                String proposerUUID = plugin.getConfig().getString(playerUUID + ".proposal");
                if (proposerUUID == null) {
                    player.sendMessage(CauthonMarriage.PREFIX + "No proposal found.");
                    return true;
                }
                // If the proposer is offline, the proposal is kept, so it can be accepted later.
                Player proposer = Bukkit.getPlayer(UUID.fromString(proposerUUID));
                if (proposer == null) {
                    player.sendMessage(CauthonMarriage.PREFIX + "Proposer not found.");
                    return true;
                }
                // Former partners of either side are unmarried, so no entry stays one-sided.
                for (String uuid : new String[] {playerUUID.toString(), proposerUUID}) {
                    String formerUUID = plugin.getConfig().getString(uuid + ".marriedTo");
                    if (formerUUID != null) {
                        plugin.getConfig().set(formerUUID + ".marriedTo", null);
                    }
                }
                // Both sides are written so either player can look up the partner. The proposal is
                // cleared, and all changes are saved together.
                plugin.getConfig().set(playerUUID + ".marriedTo", proposerUUID);
                plugin.getConfig().set(proposerUUID + ".marriedTo", playerUUID.toString());
                plugin.getConfig().set(playerUUID + ".proposal", null);
                plugin.saveConfig();
                player.sendMessage(CauthonMarriage.PREFIX + "You are now married to " + proposer.getName());
                proposer.sendMessage(CauthonMarriage.PREFIX + player.getName() + " has accepted your proposal! You are now married.");
                break;
            case "refuse":
                String proposerUUIDRefuse = plugin.getConfig().getString(playerUUID + ".proposal");
                if (proposerUUIDRefuse == null) {
                    player.sendMessage(CauthonMarriage.PREFIX + "No proposal found.");
                    return true;
                }
                Player proposerRefuse = Bukkit.getPlayer(UUID.fromString(proposerUUIDRefuse));
                // The refusal is cleared whether or not the proposer is online. Only the notice
                // depends on it.
                if (proposerRefuse != null) {
                    proposerRefuse.sendMessage(CauthonMarriage.PREFIX + player.getName() + " has refused your proposal.");
                }
                plugin.getConfig().set(playerUUID + ".proposal", null);
                plugin.saveConfig();
                player.sendMessage(CauthonMarriage.PREFIX + "You have refused the proposal.");
                break;
            case "info":
                String marriedToUUID = plugin.getConfig().getString(playerUUID + ".marriedTo");
                if (marriedToUUID == null) {
                    player.sendMessage(CauthonMarriage.PREFIX + "You are not married.");
                    return true;
                }
                // The marriage stays in the config while the partner is offline, so only the name
                // lookup can fail.
                Player marriedTo = Bukkit.getPlayer(UUID.fromString(marriedToUUID));
                if (marriedTo != null) {
                    player.sendMessage(CauthonMarriage.PREFIX + "You are married to " + marriedTo.getName());
                } else {
                    player.sendMessage(CauthonMarriage.PREFIX + "You are married, but the player is not online.");
                }
                break;
            default:
                player.sendMessage(CauthonMarriage.PREFIX + "Usage: /cauthonmarriage <propose|accept|refuse|info>");
                break;
        }

        // Always returns true so Bukkit never prints the plugin.yml usage text on top of the
        // messages above.
        return true;
    }
}
