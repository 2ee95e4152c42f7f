/*
 * Registers a command "s" that moves the calling player in and out of spectator mode, saving the
 * player's position and dimension in PositionData on the way in and restoring them on the way out.
 * handlePlayer chooses one of four cases from two facts: whether the player is spectating and
 * whether an entry exists for the player's UUID. When the player returns to another dimension,
 * EntityMixin places them at the saved position, so that entry has to stay in the map until the
 * dimension change is done. When the server stops, each spectating online player goes through the
 * same toggle.
 */
package ml.northwestwind.survivalspectator;

import ml.northwestwind.survivalspectator.data.PositionData;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3545;
import net.minecraft.class_5321;

import org.apache.logging.log4j.LogManager;

public class SurvivalSpectator implements ModInitializer {
    @Override
    public void onInitialize() {
        // The command takes no arguments and returns handlePlayer's result. A null or non-player
        // source entity gives 0.
        CommandRegistrationCallback.EVENT.register((dispatcher, dedicated) -> dispatcher.register(class_2170.method_9247("s")
                .executes(context -> handlePlayer(context.getSource().method_9228()))));
        // Each online spectator goes through the same toggle before shutdown, so a spectator with a
        // saved entry is returned and that entry is removed.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            for (class_3222 serverPlayer : server.method_3760().method_14571()) {
                if (serverPlayer.method_7325()) handlePlayer(serverPlayer);
            }
        });
    }

    private static int handlePlayer(class_1297 playerEntity) {
        if (!(playerEntity instanceof class_1657)) {
            return 0;
        }
        // When this world flag is set, nothing changes and 1 is reported. The casts of the world
        // to class_3218 below run only when the flag is clear.
        if (playerEntity.field_6002.field_9236) {
            return 1;
        }
        PositionData data = PositionData.get((class_3218) playerEntity.field_6002);
        class_1657 player = (class_1657) playerEntity;
        boolean spectating = player.method_7325();
        // Spectating with no saved entry: only the game mode changes, and the player stays where
        // they are.
        if (spectating && !data.positions.containsKey(player.method_5667())) {
            player.method_7336(class_1934.field_9215);
        } else if (!spectating && !data.positions.containsKey(player.method_5667())) {
            data.positions.put(player.method_5667(), new class_3545<>(player.method_19538(), player.field_6002.method_27983()));
            data.method_80();
            player.method_7336(class_1934.field_9219);
        } else if (spectating && data.positions.containsKey(player.method_5667())) {
            class_243 pos = data.positions.get(player.method_5667()).method_15442();
            class_5321<class_1937> dimension = data.positions.get(player.method_5667()).method_15441();
            // The mode changes before the move because EntityMixin overrides the teleport target
            // only for a player who is no longer spectating.
            player.method_7336(class_1934.field_9215);
            if (!player.field_6002.method_27983().equals(dimension)) {
                // The server resolves the saved dimension key to its world. A key with no loaded
                // world gives null.
                class_3218 world = ((class_3218) player.field_6002).method_8503().method_3847(dimension);
                if (world == null) {
                    // The entry and spectator mode are kept when the saved dimension has no world,
                    // so a later call can still use it.
                    player.method_7336(class_1934.field_9219);
                    return 0;
                }
                LogManager.getLogger().info("Returning " + player.method_5477().method_10851() + " to " + dimension.method_29177());
                // The saved position is applied by EntityMixin while the entry is still present
                player.method_5731(world);
            } else {
                player.method_20620(pos.field_1352, pos.field_1351, pos.field_1350);
            }
            // The entry is removed only after the move, because EntityMixin reads it during
            // method_5731.
            data.positions.remove(player.method_5667());
            data.method_80();
        } else {
            data.positions.put(player.method_5667(), new class_3545<>(player.method_19538(), player.field_6002.method_27983()));
            data.method_80();
            player.method_7336(class_1934.field_9219);
        }
        return 1;
    }
}
