package de.sydetra.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Checks what a pending player may do. With defaults, placing, breaking, interacting, chatting and
 * other commands are cancelled with a reminder, and moves are held in place, while /register and
 * /login pass. With every Block option off, all of them go through.
 */
class PlayerBlockListenerTest extends ServerTest {

    @Test
    void pendingPlayersAreBlockedAndReminded() throws Exception{
        start();
        type("join Steve 10.0.0.1");
        for(String action : new String[] {"place", "break", "interact", "say hi", "/spawn"}){
            String printed = type("Steve " + action);
            // A cancelled event's output ends with ": cancelled", after the reminder.
            assertTrue(printed.contains("Please register") && printed.endsWith(": cancelled\n"), action);
        }
        String move = type("Steve move 5 0");
        // The blocked move leaves Steve at 0.0 0.0 instead of 5.0 0.0, and he is still reminded.
        assertTrue(move.contains("Please register") && move.contains("Steve stands at 0.0 0.0"));
        // /register with one argument still reaches its handler, which answers with the usage
        // line, so the filter lets it through while pending.
        assertTrue(type("Steve /register pw").contains("went through"));
        type("Steve /register pw pw", "quit Steve", "join Steve 10.0.0.1");
        assertTrue(type("Steve move 0 5").contains("Please log in"));
        assertTrue(type("Steve /login pw").contains("went through"));
        // Once logged in, a move prints only the new position, with no reminder.
        assertEquals("Steve stands at 5.0 5.0\n", type("Steve move 5 5"));
    }

    @Test
    void switchedOffActionsGoThrough() throws Exception{
        start("WhileNotLoggedIn: {BlockBuild: false, BlockInteract: false, BlockMove: false, BlockChat: false, BlockCommands: false}");
        type("join Steve 10.0.0.1");
        for(String action : new String[] {"place", "break", "interact", "say hi", "/changepw"}){
            assertTrue(type("Steve " + action).contains("went through"), action);
        }
        // With BlockMove off the move is applied, so Steve ends at 5.0 0.0.
        assertTrue(type("Steve move 5 0").contains("Steve stands at 5.0 0.0"));
    }
}
