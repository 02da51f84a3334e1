package de.sydetra.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.auth.encryption.Encryption;
import de.sydetra.auth.encryption.EncryptionType;
import de.sydetra.auth.encryption.MD5;
import de.sydetra.auth.encryption.SHA256;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Checks every EncryptionType end to end, the fallback for an unknown name, and fixed digests for
 * MD5 and SHA-256.
 */
class EncryptionTest extends ServerTest {

    @Test
    void eachTypeStoresItsOwnHashAndChecksIt() throws Exception{
        Set<String> hashes = new HashSet<>();
        // start stops the previous server, and players.yml stays in the same folder. Giving each
        // type its own player means every stored Password was written by that type.
        for(EncryptionType type : EncryptionType.values()){
            start("EncryptionType: " + type);
            String name = "P" + type;
            type("join " + name + " 10.0.0.1", name + " /register secret secret", "quit " + name, "join " + name + " 10.0.0.1");
            assertTrue(type(name + " /login wrong").contains("Wrong password."), type.name());
            assertTrue(type(name + " /login secret").contains("You are logged in."), type.name());
            hashes.add(stored(name, "Password"));
        }
        // Hashes of the same secret that are all distinct show that no two types produce the same
        // output; a type falling back to another would lower the count.
        assertEquals(EncryptionType.values().length, hashes.size());
    }

    @Test
    void unknownTypeFallsBackToMD5() throws Exception{
        // An unknown name is reported at start, and MD5 is used instead.
        assertTrue(start("EncryptionType: ROT13").contains("Can't find the Encryptiontype ROT13!"));
        assertEquals(EncryptionType.MD5, Encryption.getType());
    }

    @Test
    void digestsMatchKnownValues(){
        // These fixed digests of "secret" pin the hex form: lowercase and full width.
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", MD5.encrypt("secret"));
        assertEquals("2bb1b87d13acad6621975845e70f331de99e587ba9d7a8235e210fccde5a0411", SHA256.encrypt("secret"));
    }
}
