package org.norsarix.cauthonmarriage;

import org.bukkit.plugin.java.JavaPlugin;
import org.norsarix.cauthonmarriage.commands.CauthonMarriageCommand;
import org.norsarix.cauthonmarriage.commands.CauthonMarriageOpCommand;
import org.norsarix.cauthonmarriage.listeners.PlayerEventListener;

/**
 * The plugin's main class: joins its two commands and the join/quit listener to the server.
 */
public class CauthonMarriage extends JavaPlugin {

    /** Every message starts with this, so players can tell which plugin sent it. */
    public static final String PREFIX = "[CauthonMarriage] ";

    @Override
    public void onEnable() {
        getCommand("cauthonmarriage").setExecutor(new CauthonMarriageCommand(this));
        getCommand("cauthonmarriageop").setExecutor(new CauthonMarriageOpCommand(this));
        getServer().getPluginManager().registerEvents(new PlayerEventListener(this), this);
    }
}
