/*
 * Runs the plugin's lifecycle and holds state shared by the commands. On enable it loads
 * config.yml and players.yml, registers two listeners and three commands, and copies config values
 * into static fields on Encryption. If Logout.OnReload is set, it also sorts every online player
 * into the `login` or `register` pending list and applies the configured potion effects. Player
 * records sit in one shared YamlConfiguration keyed by UUID string, with ".Password" and ".IP"
 * entries. The commands change that object through getPlayers(), then call savePlayers() and
 * loadPlayers().
 */
package de.sydetra.auth;

import de.sydetra.auth.commands.ChangePWCommand;
import de.sydetra.auth.commands.LoginCommand;
import de.sydetra.auth.commands.RegisterCommand;
import de.sydetra.auth.encryption.Encryption;
import de.sydetra.auth.listener.PlayerBlockListener;
import de.sydetra.auth.listener.PlayerJoinListener;
import de.sydetra.auth.messages.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Auth extends JavaPlugin {

    private static Auth instance;
    /**
     * UUIDs of registered players who have not logged in yet; LoginCommand removes an entry when
     * the password is correct.
     */
    public static ArrayList<UUID> login = new ArrayList<>();
    /**
     * UUIDs of players with no account yet; RegisterCommand removes an entry once registration
     * succeeds.
     */
    public static ArrayList<UUID> register = new ArrayList<>();
    /**
     * Defaults bundled in the plugin jar, merged into `players` by reloadPlayers().
     */
    private YamlConfiguration default_players = YamlConfiguration.loadConfiguration(this.getResource("players.yml"));
    private File players_file = new File(getDataFolder() + "/" + "players.yml");
    private YamlConfiguration players = YamlConfiguration.loadConfiguration(players_file);

    /**
     * Filled in onEnable; `permission` is only read from the config when this is true, so
     * otherwise it stays empty.
     */
    public static boolean permission_enabled = false;
    public static String permission = "";

    @Override
    public void onDisable() {
        if(!login.isEmpty()){
            login.clear();
        }
        if(!register.isEmpty()){
            register.clear();
        }
        Bukkit.getConsoleSender().sendMessage(Messages.SUCCESS_PREFIX + "Success disabled.");
    }

    @Override
    public void onEnable() {
        instance = this;
        // saveDefaultConfig writes config.yml only when it is missing; copyDefaults plus
        // saveConfig then adds any keys missing from an existing file.
        saveDefaultConfig();
        getConfig().options().copyDefaults(true);
        this.saveConfig();
        this.reloadConfig();
        // Players must be loaded before the online-player loop below reads ".IP" entries.
        this.reloadPlayers();
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new PlayerJoinListener(), this);
        pm.registerEvents(new PlayerBlockListener(), this);
        getCommand("login").setExecutor(new LoginCommand());
        getCommand("register").setExecutor(new RegisterCommand());
        getCommand("changepw").setExecutor(new ChangePWCommand());
        new Messages(this);
        // The commands read these static settings later, for example `potions` and
        // `command_login`.
        Encryption.updateType(getConfig().getString("EncryptionType"));
        Encryption.setLogout(getConfig().getBoolean("Logout.OnReload"));
        Encryption.build = getConfig().getBoolean("WhileNotLoggedIn.BlockBuild");
        Encryption.interact = getConfig().getBoolean("WhileNotLoggedIn.BlockInteract");
        Encryption.move = getConfig().getBoolean("WhileNotLoggedIn.BlockMove");
        Encryption.chat = getConfig().getBoolean("WhileNotLoggedIn.BlockChat");
        Encryption.timeout = getConfig().getInt("WhileNotLoggedIn.TimeOutPlayer");
        Encryption.command_timeout = getConfig().getStringList("Commands.OnTimeOut");
        Encryption.command_login = getConfig().getStringList("Commands.OnWrongPassword");
        Encryption.ipsaver = getConfig().getBoolean("Login.IPSaver");
        Encryption.potions = getConfig().getStringList("WhileNotLoggedIn.PotionEffects");
        Encryption.commands = getConfig().getBoolean("WhileNotLoggedIn.BlockCommands");
        permission_enabled = getConfig().getBoolean("Login.Permission.OnlyNeedToLoginWithPermission");
        if(permission_enabled){
            permission = getConfig().getString("Login.Permission.Permission");
        }

        // A reload leaves players online, so with this option each one has to authenticate again.
        if(Encryption.getLogout()){
            for(Player pl : Bukkit.getOnlinePlayers()){
                UUID uuid = pl.getUniqueId();
                // IP saver: a registered player whose current address equals the stored ".IP" goes
                // into neither list.
                if(Encryption.ipsaver && Encryption.isRegistered(uuid) && getPlayers().getString(uuid.toString() + ".IP").equals(pl.getAddress().getAddress().getHostAddress())){
                    pl.sendMessage(Messages.SUCCESS_PREFIX + Messages.FORCE_LOGIN);
                }else{
                    if(!Encryption.potions.isEmpty()){
                        for(String potion : Encryption.potions){
                            try{
                                // Each entry has the form "TYPE;LEVEL". The level is 1-based and
                                // the amplifier 0-based, so "SPEED;2" gives amplifier 1. A
                                // malformed entry is reported by the catch and skipped.
                                String type = potion.split(";")[0];
                                int level = Integer.parseInt(potion.split(";")[1]);
                                level--;
                                // A duration of Integer.MAX_VALUE keeps the effect until
                                // LoginCommand or RegisterCommand removes it.
                                PotionEffect effect = new PotionEffect(PotionEffectType.getByName(type),Integer.MAX_VALUE,level);
                                pl.addPotionEffect(effect);
                            }catch(Exception e){
                                Bukkit.getConsoleSender().sendMessage(Messages.ERROR_PREFIX + "Can't add the PotionEffect " + potion + "!");
                            }
                        }
                    }
                    // Registered players have to log in; everyone else has to register first.
                    if(Encryption.isRegistered(uuid)){
                        login.add(pl.getUniqueId());
                        pl.sendMessage(Messages.ERROR_PREFIX + Messages.JOINLOGIN);
                    }else{
                        register.add(pl.getUniqueId());
                        pl.sendMessage(Messages.ERROR_PREFIX + Messages.JOINREGISTER);
                    }
                }
            }
        }

        Bukkit.getConsoleSender().sendMessage(Messages.SUCCESS_PREFIX + "Success enabled.");
    }

    public static Auth getInstance(){
        return instance;
    }

    /**
     * True while the player is still in either pending list, meaning they have neither logged in
     * nor registered this session.
     */
    public static boolean contains(Player p){
        UUID uuid = p.getUniqueId();
        if(register.contains(uuid) || login.contains(uuid)){
            return true;
        }
        return false;
    }

    /**
     * Merges the bundled defaults into `players`, writes players.yml and reads it back; any
     * exception is ignored.
     */
    public void reloadPlayers(){
        try{
            players.addDefaults(default_players);
            players.options().copyDefaults(true);
            players.save(players_file);
            players.load(players_file);
        }catch(Exception e){}
    }

    public void savePlayers(){
        try{
            players.save(players_file);
        }catch(Exception e){
            // Drops the unsaved changes, as the callers' loadPlayers() would, and fails the caller.
            loadPlayers();
            throw new RuntimeException(e);
        }
    }

    /**
     * Rereads players.yml into the shared configuration and ignores failures.
     */
    public void loadPlayers(){
        try{
            players.load(players_file);
        }catch (Exception e){}
    }

    /**
     * Returns the live shared object; edits reach disk only through savePlayers().
     */
    public YamlConfiguration getPlayers(){
        return players;
    }
}
