package org.bukkit.event;

/**
 * Stand-in for the Bukkit API: a holder of {@link EventHandler} methods.
 */
public interface Listener {
}
