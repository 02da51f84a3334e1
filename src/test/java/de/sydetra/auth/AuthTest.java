/*
 * Runs the plugin in the test server and checks its life cycle. Enabling writes config.yml and
 * players.yml, and the three commands refuse the console. Stopping empties Auth.login and
 * Auth.register. A reload either puts online players back (logged in by saved IP, or given effects
 * and a prompt) or, with Logout.OnReload off, leaves them alone.
 */
package de.sydetra.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class AuthTest extends ServerTest {

    @Test
    void enableWritesFilesAndRegistersEverythingAndDisableEmptiesTheLists() throws Exception{
        assertTrue(start().contains("\u00a7a[Auth] \u00a77Success enabled."));
        assertTrue(new File(folder, "plugins/Auth/config.yml").isFile());
        assertTrue(new File(folder, "plugins/Auth/players.yml").isFile());
        // Splitting on the refusal with limit -1 keeps trailing empty pieces, so the piece count
        // minus one counts the refusals: three commands give 3.
        assertEquals(3, type("login", "register x y", "changepw").split("Only players can use this command.", -1).length - 1);
        assertTrue(type("join Steve 10.0.0.1").contains("Please register"));
        // Steve stays pending registration and the rejoined Alex pending login, so both
        // collections hold someone before stop.
        type("join Alex 10.0.0.2", "Alex /register pw pw", "quit Alex", "join Alex 10.0.0.2");
        assertFalse(Auth.login.isEmpty() || Auth.register.isEmpty());

        assertTrue(type("stop").contains("Success disabled."));
        assertTrue(Auth.login.isEmpty() && Auth.register.isEmpty());
    }

    @Test
    void reloadPutsOnlinePlayersBackUnlessTheirIpIsSaved() throws Exception{
        start("Login: {IPSaver: true}", "WhileNotLoggedIn: {PotionEffects: ['SPEED;2']}");
        type("join Saved 10.0.0.1", "Saved /register pw pw", "join Moved 10.0.0.2", "Moved /register pw pw", "quit Moved",
                "join Moved 10.0.0.3", "join New 10.0.0.4");
        String reload = type("reload");
        assertTrue(reload.contains("[Saved] \u00a7a[Auth] \u00a77You were logged in by your IP address."));
        // The configured level 2 shows up as amplifier 1, so the level is passed on less one.
        assertTrue(reload.contains("Moved gets effect SPEED amplifier 1\n[Moved] \u00a7c[Auth] \u00a77Please log in"));
        assertTrue(reload.contains("New gets effect SPEED amplifier 1\n[New] \u00a7c[Auth] \u00a77Please register"));
        // A player logged in by IP is given no pending effects.
        assertFalse(reload.contains("Saved gets effect"));
    }

    @Test
    void withoutLogoutOnReloadPlayersStayAsTheyWere() throws Exception{
        start("Logout: {OnReload: false}");
        type("join Steve 10.0.0.1", "reload");
        // After the reload Steve, who joined without registering, can still place, so no pending
        // state was put back on him.
        assertTrue(type("Steve place").contains("went through"));
    }
}
