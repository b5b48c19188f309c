package org.norsarix.cauthonmarriage.commands;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.norsarix.cauthonmarriage.CauthonMarriage;

/**
 * Admin-only divorce. Any sender with the permission may use it, including the console.
 */
public class CauthonMarriageOpCommand implements CommandExecutor {

    private final CauthonMarriage plugin;

    public CauthonMarriageOpCommand(CauthonMarriage plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("cauthonmarriageop.divorce")) {
            sender.sendMessage(CauthonMarriage.PREFIX + "You do not have permission to use this command.");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(CauthonMarriage.PREFIX + "Usage: /cauthonmarriageop divorce <PlayerName>");
            return true;
        }

        // Accept both the documented "divorce <PlayerName>" form and a bare player name
        String targetName = args[0];
        // Examples: "divorce Alex" targets Alex, and "Alex" also targets Alex. A lone "divorce" is
        // taken as a player name.
        if (args.length > 1 && args[0].equalsIgnoreCase("divorce")) {
            targetName = args[1];
        }

        // The target must be online. The partner may be offline.
        Player player = plugin.getServer().getPlayer(targetName);
        if (player == null) {
            sender.sendMessage(CauthonMarriage.PREFIX + "Player not found.");
            return true;
        }

        UUID playerUUID = player.getUniqueId();
        String marriedToUUID = plugin.getConfig().getString(playerUUID + ".marriedTo");
        if (marriedToUUID == null) {
            sender.sendMessage(CauthonMarriage.PREFIX + "Player is not married.");
            return true;
        }

        Player marriedTo = plugin.getServer().getPlayer(UUID.fromString(marriedToUUID));
        if (marriedTo != null) {
            marriedTo.sendMessage(CauthonMarriage.PREFIX + "You have been divorced by an admin.");
        }

        // Both entries are cleared using the stored partner UUID, so an offline partner's record
        // is cleared too.
        plugin.getConfig().set(playerUUID + ".marriedTo", null);
        plugin.getConfig().set(marriedToUUID + ".marriedTo", null);
        plugin.saveConfig();

        player.sendMessage(CauthonMarriage.PREFIX + "You have been divorced by an admin.");
        sender.sendMessage(CauthonMarriage.PREFIX + "Divorce successful.");
        return true;
    }
}
