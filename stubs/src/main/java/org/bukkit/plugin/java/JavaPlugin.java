/*
 * Reads config.yml during init, whereas Bukkit's getConfig loads it lazily on the first call.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for the Bukkit API: the base of a plug-in, with its server, its commands and its
 * config.yml.
 */
public abstract class JavaPlugin {

    private Server server;
    private FileConfiguration config;

    public void init(Server server, File dataFolder) throws IOException {
        this.server = server;
        config = new FileConfiguration(new File(dataFolder, "config.yml"));
    }

    public abstract void onEnable();

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
