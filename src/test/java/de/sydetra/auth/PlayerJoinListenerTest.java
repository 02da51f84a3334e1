/*
 * Checks the join path: potion effects and a register or login prompt for pending players, login
 * by saved IP, the permission option, the timeout commands, and that a quit or a kick clears both
 * pending collections.
 */
package de.sydetra.auth;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlayerJoinListenerTest extends ServerTest {

    @Test
    void joinAsksToRegisterOrLogInWithEffectsUnlessTheIpIsSaved() throws Exception{
        start("Login: {IPSaver: true}", "WhileNotLoggedIn: {PotionEffects: ['BLINDNESS;1', 'NOSUCH;1', 'SPEED']}");
        String join = type("join Steve 10.0.0.1");
        // Entries are NAME;level. BLINDNESS;1 gives amplifier 0, while an unknown type and an
        // entry without a level are each reported on the console and skipped. The prompt comes
        // last.
        assertTrue(join.contains("Steve gets effect BLINDNESS amplifier 0\n[console] \u00a7c[Auth] \u00a77Can't add the PotionEffect NOSUCH;1!\n"
                + "[console] \u00a7c[Auth] \u00a77Can't add the PotionEffect SPEED!\n[Steve] \u00a7c[Auth] \u00a77Please register"));
        type("Steve /register pw pw", "quit Steve");
        // With IPSaver on, rejoining from the address used at registration logs Steve in at once;
        // from a new address he must log in.
        assertTrue(type("join Steve 10.0.0.1").contains("You were logged in by your IP address."));
        type("quit Steve");
        assertTrue(type("join Steve 10.0.0.2").contains("Please log in"));
    }

    @Test
    void withThePermissionOptionOnlyHoldersMustAuthenticate() throws Exception{
        start("Login: {Permission: {OnlyNeedToLoginWithPermission: true, Permission: auth.login}}");
        // Permissions after the IP on the join line go to the stub player; only Held has
        // auth.login, so only Held is asked to register.
        assertTrue(type("join Held 10.0.0.1 auth.login").contains("Please register"));
        assertFalse(type("join Free 10.0.0.2").contains("Please register"));
    }

    @Test
    void timeOutRunsTheCommandsForPlayersStillPending() throws Exception{
        start("WhileNotLoggedIn: {TimeOutPlayer: 1}", "Commands: {OnTimeOut: ['kick %player%']}");
        type("join Slow 10.0.0.1", "join Quick 10.0.0.2", "Quick /register pw pw");
        // TimeOutPlayer is 1, so after 1.5 s the timeout has run. Slow, still pending, is kicked
        // by the command, while Quick, registered in time, stays.
        Thread.sleep(1500);
        assertFalse(server.players.containsKey("Slow"));
        assertTrue(server.players.containsKey("Quick"));
    }

    @Test
    void quitAndKickDropPendingPlayers() throws Exception{
        start();
        type("join Steve 10.0.0.1", "Steve /register pw pw", "quit Steve", "join Steve 10.0.0.1", "join Alex 10.0.0.2");
        // Steve is pending login and Alex pending registration; the kick and the quit must each
        // remove one of them.
        type("kick Steve", "quit Alex");
        assertTrue(Auth.login.isEmpty() && Auth.register.isEmpty());
    }
}
