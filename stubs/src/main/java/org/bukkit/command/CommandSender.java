package org.bukkit.command;

import java.io.PrintStream;

/**
 * Stand-in for the Bukkit API: one who runs commands and is sent messages; made as it is, the
 * console, with every permission.
 */
public class CommandSender {

    private final String name;
    private final PrintStream out;

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
