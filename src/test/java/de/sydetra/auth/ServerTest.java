package de.sydetra.auth;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/**
 * Runs Auth in the stand-in server, as `java -jar stubs/target/server.jar target/auth.jar` does,
 * with its plugins folder in a temporary folder, and types lines into it.
 */
abstract class ServerTest {

    private static final PrintStream OUT = System.out;

    @TempDir
    File folder;
    Console server;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /**
     * Writes the config lines (YAML) into plugins/Auth/config.yml, when given, and starts the
     * server; returns what it printed.
     */
    String start(String... config) throws Exception{
        stop();
        Console.plugins = new File(folder, "plugins");
        File file = new File(Console.plugins, "Auth/config.yml");
        if(config.length > 0){
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Arrays.asList(config));
        }
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        server = new Console(Collections.singletonList(Auth.class.getProtectionDomain().getCodeSource().getLocation()));
        printed.reset();
        server.start();
        return printed.toString("UTF-8");
    }

    /**
     * Types the lines and returns what they printed.
     */
    String type(String... lines) throws Exception{
        printed.reset();
        for(String line : lines){
            server.type(line);
        }
        return printed.toString("UTF-8");
    }

    /**
     * What players.yml holds under the key for a player who is online.
     */
    String stored(String name, String key){
        File file = new File(Console.plugins, "Auth/players.yml");
        return YamlConfiguration.loadConfiguration(file).getString(server.players.get(name).getUniqueId() + "." + key);
    }

    @AfterEach
    void stop() throws Exception{
        if(server != null){
            type("stop");
            server = null;
        }
        System.setOut(OUT);
    }
}
