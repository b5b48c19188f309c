package org.bukkit;

/**
 * Stand-in for the Bukkit API: the chat colours the plug-in uses, written as "§" and a code.
 */
public enum ChatColor {
    GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
