/*
 * Handles /register with the password typed twice. For an unregistered player whose two entries
 * match, it passes the UUID, current host address and password to Encryption.register. It then
 * takes the player out of `register` and removes the configured potion effects. Every branch
 * replies with a message and returns true.
 */
package de.sydetra.auth.commands;

import de.sydetra.auth.Auth;
import de.sydetra.auth.encryption.Encryption;
import de.sydetra.auth.messages.Messages;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class RegisterCommand implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        if(cs instanceof Player){
            Player p = (Player) cs;
            UUID uuid = p.getUniqueId();
            if(args.length == 2){
                // Without this check, an existing account would be overwritten.
                if(!Encryption.isRegistered(uuid)){
                    // Both entries must match exactly, so a typo fails instead of setting an
                    // unknown password.
                    if(args[0].equals(args[1])){
                        String password = args[0];
                        Encryption.register(uuid, p.getAddress().getAddress().getHostAddress(), password);
                        // Leaving this list makes Auth.contains false, so ChangePWCommand accepts
                        // the player from now on.
                        if(Auth.register.contains(uuid)){
                            Auth.register.remove(uuid);
                        }
                        if(!Encryption.potions.isEmpty()){
                            for(String potion : Encryption.potions){
                                try{
                                    // As in LoginCommand, only the effect type is used, and
                                    // entries that fail are skipped silently.
                                    String type = potion.split(";")[0];
                                    if(p.hasPotionEffect(PotionEffectType.getByName(type))){
                                        p.removePotionEffect(PotionEffectType.getByName(type));
                                    }
                                }catch(Exception e){}
                            }
                        }
                        p.sendMessage(Messages.SUCCESS_PREFIX + Messages.REGISTER_SUCCESS);
                    }else{
                        p.sendMessage(Messages.ERROR_PREFIX + Messages.REGISTER_WRONGPW);
                    }
                }else{
                    p.sendMessage(Messages.ERROR_PREFIX + Messages.REGISTER_ALREADY);
                }
            }else{
                p.sendMessage(Messages.ERROR_PREFIX + Messages.REGISTER_USAGE);
            }
        }else{
            cs.sendMessage(Messages.ERROR_PREFIX + Messages.ONLYPLAYER);
        }
        // Returning true keeps Bukkit from adding its usage text to the messages sent above.
        return true;
    }
}
