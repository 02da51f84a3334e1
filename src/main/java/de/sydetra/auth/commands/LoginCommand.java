/*
 * Handles /login with one password argument. If it matches, the player is taken out of `login`,
 * their current address is saved as "<uuid>.IP" for the IP saver in Auth.onEnable, and the potion
 * effects named in the config are removed. A wrong password sends a message and runs each
 * configured console command.
 */
package de.sydetra.auth.commands;

import de.sydetra.auth.Auth;
import de.sydetra.auth.encryption.Encryption;
import de.sydetra.auth.messages.Messages;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class LoginCommand implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        if(cs instanceof Player){
            Player p = (Player) cs;
            UUID uuid = p.getUniqueId();
            if(args.length == 1){
                if(Encryption.isRegistered(uuid)){
                    String password = args[0];
                    if(Encryption.checkPW(uuid,password)){
                        // A player who is already logged in is not in the list and only gets the
                        // IP update below.
                        if(Auth.login.contains(uuid)){
                            Auth.login.remove(uuid);
                        }
                        // Stored as a host-address string so it can be compared with the same
                        // expression in Auth.onEnable.
                        Auth.getInstance().getPlayers().set(uuid.toString() + ".IP", p.getAddress().getAddress().getHostAddress());
                        Auth.getInstance().savePlayers();
                        Auth.getInstance().loadPlayers();
                        if(!Encryption.potions.isEmpty()){
                            for(String potion : Encryption.potions){
                                try{
                                    // Only the type before ";" matters here; the level is ignored,
                                    // and a bad entry is skipped silently.
                                    String type = potion.split(";")[0];
                                    if(p.hasPotionEffect(PotionEffectType.getByName(type))){
                                        p.removePotionEffect(PotionEffectType.getByName(type));
                                    }
                                }catch(Exception e){}
                            }
                        }
                        p.sendMessage(Messages.SUCCESS_PREFIX + Messages.LOGIN_SUCCESS);
                    }else{
                        p.sendMessage(Messages.ERROR_PREFIX + Messages.LOGIN_WRONGPW);
                        if(!Encryption.command_login.isEmpty()){
                            for(String cm : Encryption.command_login){
                                // For example "kick %player%" becomes "kick Steve" for a player
                                // named Steve.
                                cm = cm.replaceAll("%player%",p.getName());
                                // Runs as the console sender, so it has console permissions rather
                                // than the player's.
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cm);
                            }
                            // This gives the same result as the final return.
                            return true;
                        }
                    }
                }else{
                    p.sendMessage(Messages.ERROR_PREFIX + Messages.LOGIN_NOTREGISTERED);
                }
            }else{
                p.sendMessage(Messages.ERROR_PREFIX + Messages.LOGIN_USAGE);
            }
        }else{
            cs.sendMessage(Messages.ERROR_PREFIX + Messages.ONLYPLAYER);
        }
        return true;
    }
}
