package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API: static access to the running server.
 */
public final class Bukkit {

    static Server server;

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }
}
