/*
 * Handles /changepw with the arguments old, new and new repeated. It checks, in order, that the
 * sender is a player, that there are three arguments, that the player is registered, that they are
 * logged in, that the old password matches and that both new entries agree. Then it stores the
 * encrypted new password under "<uuid>.Password", saves and reloads players.yml.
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

public class ChangePWCommand implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        if(cs instanceof Player){
            Player p = (Player) cs;
            UUID uuid = p.getUniqueId();
            if(args.length == 3){
                if(Encryption.isRegistered(uuid)){
                    // Being in a pending list means the player is not logged in yet, so a change
                    // is refused until /login succeeds.
                    if(!Auth.contains(p)){
                        if(Encryption.checkPW(uuid,args[0])){
                            if(args[1].equals(args[2])){
                                // Stores the output of Encryption.encrypt, not the plain argument.
                                Auth.getInstance().getPlayers().set(uuid.toString() + ".Password", Encryption.encrypt(args[1]));
                                Auth.getInstance().savePlayers();
                                Auth.getInstance().loadPlayers();
                                p.sendMessage(Messages.SUCCESS_PREFIX + Messages.CHANGE_SUCCESS);
                            }else{
                                p.sendMessage(Messages.ERROR_PREFIX + Messages.CHANGE_WRONGPW);
                            }
                        }else{
                            p.sendMessage(Messages.ERROR_PREFIX + Messages.CHANGE_WRONGOLDPW);
                        }
                    }else{
                        p.sendMessage(Messages.ERROR_PREFIX + Messages.CHANGE_NOTLOGGEDIN);
                    }
                }else{
                    p.sendMessage(Messages.ERROR_PREFIX + Messages.CHANGE_NOTREGISTERED);
                }
            }else{
                p.sendMessage(Messages.ERROR_PREFIX + Messages.CHANGE_USAGE);
            }
        }else{
            cs.sendMessage(Messages.ERROR_PREFIX + Messages.ONLYPLAYER);
        }
        // Returning true in every branch keeps Bukkit from printing the command's usage text.
        return true;
    }
}
