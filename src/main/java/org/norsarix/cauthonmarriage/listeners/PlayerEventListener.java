package org.norsarix.cauthonmarriage.listeners;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.norsarix.cauthonmarriage.CauthonMarriage;

/**
 * Tells married partners when the other joins or leaves, using the "<uuid>.marriedTo" entry.
 */
public class PlayerEventListener implements Listener {

    private final CauthonMarriage plugin;

    public PlayerEventListener(CauthonMarriage plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        UUID playerUUID = player.getUniqueId();
        String marriedToUUID = plugin.getConfig().getString(playerUUID + ".marriedTo");
        // Unmarried players get no messages.
        if (marriedToUUID != null) {
            Player partner = Bukkit.getPlayer(UUID.fromString(marriedToUUID));
            // Both messages are sent only when the partner is online. Otherwise the joining player
            // is told nothing.
            if (partner != null && partner.isOnline()) {
                partner.sendMessage(CauthonMarriage.PREFIX + ChatColor.GREEN + player.getName() + " has come online.");
                player.sendMessage(CauthonMarriage.PREFIX + ChatColor.GREEN + "Your partner " + partner.getName() + " is online.");
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        UUID playerUUID = player.getUniqueId();
        String marriedToUUID = plugin.getConfig().getString(playerUUID + ".marriedTo");
        if (marriedToUUID != null) {
            Player partner = Bukkit.getPlayer(UUID.fromString(marriedToUUID));
            // Only the partner is told about the quit, and only if they are online.
            if (partner != null && partner.isOnline()) {
                partner.sendMessage(CauthonMarriage.PREFIX + ChatColor.RED + player.getName() + " has gone offline.");
            }
        }
    }
}
