/*
 * Unlike Bukkit, where Server is an interface implemented by the game, this class reads typed
 * lines and acts as players and console, firing join and quit events and running the commands that
 * plugin.yml names.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server: enables the plug-in that plugin.yml names, then carries out typed
 * lines as players and the console.
 */
public class Server {

    private final PrintStream out;
    private final Map<String, Player> online = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    public static void main(String[] args) throws Exception {
        new Server(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Enables the plug-in, which keeps its files in folder/plugins/NAME. */
    public Server(File folder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        Map<String, Map<String, ?>> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for (String name : description.get("commands").keySet()) {
            commands.put(name.toLowerCase(), new Command());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    /** Takes "join NAME", "quit NAME", "op NAME", "NAME: /LABEL ARGS" or "LABEL ARGS" lines. */
    public void run(BufferedReader in) throws Exception {
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            String first = words[0];
            if (line.isBlank()) {
                continue;
            } else if (words.length == 2 && first.equals("join")) {
                Player player = new Player(words[1], out);
                online.put(words[1].toLowerCase(), player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if (words.length == 2 && first.matches("quit|op") || first.endsWith(":")) {
                String name = first.endsWith(":") ? first.substring(0, first.length() - 1) : words[1];
                Player player = getPlayer(name);
                if (player == null) {
                    out.println(name + " is not online.");
                } else if (first.equals("op")) {
                    player.setOp(true);
                } else if (first.equals("quit")) {
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    online.remove(name.toLowerCase());
                } else {
                    runCommand(player, Arrays.copyOfRange(words, 1, words.length));
                }
            } else {
                runCommand(new CommandSender("CONSOLE", out), words);
            }
        }
    }

    private void runCommand(CommandSender sender, String[] words) {
        String label = words.length == 0 ? "" : words[0].replaceFirst("^/", "");
        Command command = commands.get(label.toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * Exact name lookup, ignoring case. Bukkit's getPlayer(String) also accepts a partial name.
     */
    public Player getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    public Player getPlayer(UUID id) {
        return online.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public Command getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
