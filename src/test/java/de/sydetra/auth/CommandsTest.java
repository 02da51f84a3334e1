/*
 * Drives /register, /login and /changepw through the test server and reads players.yml afterwards.
 * Success cases check the stored MD5 hash and IP, the removal of pending potion effects, and that
 * the player leaves Auth.register or Auth.login. Error cases check each usage line, mismatch,
 * state message and console refusal.
 */
package de.sydetra.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.auth.encryption.MD5;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @Test
    void registerStoresHashAndIpAndEndsThePendingState() throws Exception{
        start("WhileNotLoggedIn: {PotionEffects: ['SPEED;1']}");
        type("join Steve 10.0.0.1");
        String register = type("Steve /register pw pw");
        assertTrue(register.contains("Steve loses effect SPEED") && register.contains("You are registered."));
        // No EncryptionType is configured, so the stored Password must equal the plain MD5 hex of
        // pw.
        assertEquals(MD5.encrypt("pw"), stored("Steve", "Password"));
        assertEquals("10.0.0.1", stored("Steve", "IP"));
        // Auth.register holds UUIDs, so the check goes through the stub player's id.
        assertFalse(Auth.register.contains(server.players.get("Steve").getUniqueId()));
    }

    @Test
    void registerErrors() throws Exception{
        start();
        type("join Steve 10.0.0.1");
        // One argument short gives the usage line rather than a mismatch.
        assertTrue(type("Steve /register pw").contains("Usage: /register <password> <repeat>"));
        assertTrue(type("Steve /register pw other").contains("The passwords do not match."));
        type("Steve /register pw pw");
        assertTrue(type("Steve /register pw pw").contains("You are already registered."));
        // A line typed without a player name comes from the console, which is printed as
        // [console].
        assertTrue(type("register pw pw").contains("[console] \u00a7c[Auth] \u00a77Only players can use this command."));
    }

    @Test
    void loginStoresTheIpAndEndsThePendingState() throws Exception{
        start("WhileNotLoggedIn: {PotionEffects: ['SPEED;1']}");
        type("join Steve 10.0.0.1", "Steve /register pw pw", "quit Steve", "join Steve 10.0.0.2");
        String login = type("Steve /login pw");
        assertTrue(login.contains("Steve loses effect SPEED") && login.contains("You are logged in."));
        assertEquals("10.0.0.2", stored("Steve", "IP"));
        assertTrue(Auth.login.isEmpty());
    }

    @Test
    void loginErrors() throws Exception{
        // %player% is replaced with the name, so a wrong password runs kick Steve wrong password.
        start("Commands: {OnWrongPassword: ['kick %player% wrong password']}");
        type("join Steve 10.0.0.1");
        assertTrue(type("Steve /login").contains("Usage: /login <password>"));
        // Logging in before registering gives a hint rather than a wrong-password result.
        assertTrue(type("Steve /login pw").contains("You are not registered yet."));
        type("Steve /register pw pw");
        String wrong = type("Steve /login nope");
        assertTrue(wrong.contains("Wrong password.") && wrong.contains("Steve was kicked wrong password"));
        assertTrue(type("login pw").contains("Only players can use this command."));
    }

    @Test
    void changePasswordStoresTheNewHash() throws Exception{
        start();
        type("join Steve 10.0.0.1", "Steve /register old old");
        assertTrue(type("Steve /changepw old new new").contains("Your password was changed."));
        assertEquals(MD5.encrypt("new"), stored("Steve", "Password"));
    }

    @Test
    void changePasswordErrors() throws Exception{
        // Commands are not blocked, so /changepw reaches its handler while Steve is still pending.
        start("WhileNotLoggedIn: {BlockCommands: false}");
        type("join Steve 10.0.0.1");
        // Each case fails only the next check in turn: argument count, registration, being logged
        // in, old password, then the repeat.
        assertTrue(type("Steve /changepw a b").contains("Usage: /changepw <old> <new> <repeat>"));
        assertTrue(type("Steve /changepw a b b").contains("You are not registered yet."));
        type("Steve /register old old", "quit Steve", "join Steve 10.0.0.1");
        // Rejoining leaves Steve pending login even from the same IP.
        assertTrue(type("Steve /changepw old b b").contains("You are not logged in."));
        type("Steve /login old");
        assertTrue(type("Steve /changepw bad b b").contains("Your old password is wrong."));
        assertTrue(type("Steve /changepw old b c").contains("The new passwords do not match."));
        assertTrue(type("changepw old b b").contains("Only players can use this command."));
    }
}
