/*
 * Checks the /s toggle against the stub server. A first /s must return 1 and make the player a
 * spectator, and a second must put it back in survival at its join spot, 1 64 2 in the overworld,
 * even after it moved away or into the nether. On stop, online spectators must come back and other
 * players stay as they were. A spectator who left the player list must come back only when a
 * restarted server over the same saves map runs /s for it.
 */
package ml.northwestwind.survivalspectator;

import static org.junit.Assert.*;

import java.util.HashMap;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.BeforeClass;
import org.junit.Test;

public class SurvivalSpectatorTest {
    @BeforeClass
    public static void initialize() {
        // Runs once, before any server is built: each MinecraftServer reads the command listeners
        // while it is constructed, so a server made earlier would have no /s and execute would
        // throw.
        new SurvivalSpectator().onInitialize();
    }

    // Joins at 1 64 2, uses /s and moves away
    private static class_3222 spectate(MinecraftServer server) {
        class_3222 player = new class_3222(server.method_30002(), "Steve", new class_243(1, 64, 2));
        server.method_3760().method_14571().add(player);
        assertEquals(1, server.execute("s", player));
        assertTrue(player.method_7325());
        // Moving to 9 80 9 makes the later check of 1 64 2 prove the position was restored, not
        // just left alone.
        player.method_20620(9, 80, 9);
        return player;
    }

    private static void assertReturned(class_3222 player) {
        assertFalse(player.method_7325());
        assertEquals("minecraft:overworld 1.0 64.0 2.0", player.field_6002.method_27983().method_29177() + " " + player.method_19538());
    }

    @Test
    public void toggleInOneDimension() {
        MinecraftServer server = new MinecraftServer(new HashMap<>(), "minecraft:overworld");
        class_3222 player = spectate(server);
        assertEquals(1, server.execute("s", player));
        assertReturned(player);
        // A console source carries a null entity, and the command must answer 0 for it rather than
        // throw.
        assertEquals(0, server.execute("s", null));
    }

    @Test
    public void returnFromAnotherDimension() {
        MinecraftServer server = new MinecraftServer(new HashMap<>(), "minecraft:overworld", "minecraft:the_nether");
        class_3222 player = spectate(server);
        player.field_6002 = server.method_3847(class_5321.method_29179(class_2378.field_25298, new class_2960("minecraft:the_nether")));
        assertEquals(1, server.execute("s", player));
        assertReturned(player);
    }

    @Test
    public void stopReturnsOnlineSpectatorsAndSavesTheOthers() {
        HashMap<String, class_2487> saves = new HashMap<>();
        MinecraftServer server = new MinecraftServer(saves, "minecraft:overworld");
        class_3222 online = spectate(server), offline = spectate(server);
        server.method_3760().method_14571().remove(offline);
        class_3222 survivor = new class_3222(server.method_30002(), "Alex", new class_243(1, 64, 2));
        server.method_3760().method_14571().add(survivor);
        server.stop();
        assertReturned(online);
        assertReturned(survivor);
        // The new server shares only the saves map with the first one, so offline can return only
        // through what stop wrote there.
        MinecraftServer restarted = new MinecraftServer(saves, "minecraft:overworld");
        // Without this, offline would still point at the first server's world.
        offline.field_6002 = restarted.method_30002();
        assertEquals(1, restarted.execute("s", offline));
        assertReturned(offline);
    }
}
