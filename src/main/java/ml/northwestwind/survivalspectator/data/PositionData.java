/*
 * Holds the persisted map from player UUID to a saved position and dimension, stored under the
 * name "survivalspectator". get goes through the overworld's state manager, so every world shares
 * one instance. method_77 fills the map from the "spectators" list, and method_75 writes each
 * entry back as a compound with uuid, x, y, z and dimension keys.
 */
package ml.northwestwind.survivalspectator.data;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3545;
import net.minecraft.class_5321;

public class PositionData extends class_18 {
    /**
     * The first element of each pair is the position and the second is the dimension key.
     * SurvivalSpectator changes this map directly, and EntityMixin reads it.
     */
    public final HashMap<UUID, class_3545<class_243, class_5321<class_1937>>> positions;
    public static final String NAME = "survivalspectator";

    public PositionData() {
        super(NAME);
        this.positions = Maps.newHashMap();
    }

    // Data is always kept in the overworld's state manager
    public static PositionData get(class_3218 world) {
        // PositionData::new supplies an empty instance when nothing is stored yet under NAME.
        return world.method_8503().method_30002().method_17983().method_17924(PositionData::new, NAME);
    }

    @Override
    public void method_77(class_2487 tag) {
        // When the tag has no "spectators" entry, the null check leaves the map empty.
        class_2499 list = (class_2499) tag.method_10580("spectators");
        if (list != null) {
            // Reading stops at the first empty compound, which is also returned past the end of the list
            for (int i = 0; !list.method_10602(i).isEmpty(); ++i) {
                class_2487 compound = list.method_10602(i);
                class_243 pos = new class_243(compound.method_10574("x"), compound.method_10574("y"), compound.method_10574("z"));
                // Parses the same text that method_75 writes with toString on the dimension's
                // identifier.
                class_5321<class_1937> dimension = class_5321.method_29179(class_2378.field_25298, new class_2960(compound.method_10558("dimension")));
                // If a UUID appears twice in the list, the later compound replaces the earlier
                // one.
                positions.put(compound.method_25926("uuid"), new class_3545<>(pos, dimension));
            }
        }
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        int i = 0;
        // Entries are written in HashMap iteration order, so the list order is unspecified.
        // Reading does not depend on that order.
        for (Map.Entry<UUID, class_3545<class_243, class_5321<class_1937>>> entry : positions.entrySet()) {
            class_2487 compound = new class_2487();
            compound.method_25927("uuid", entry.getKey());
            class_243 pos = entry.getValue().method_15442();
            compound.method_10549("x", pos.field_1352);
            compound.method_10549("y", pos.field_1351);
            compound.method_10549("z", pos.field_1350);
            compound.method_10582("dimension", entry.getValue().method_15441().method_29177().toString());
            // i counts up from 0, so each compound is added at the current end of the list.
            list.method_10531(i++, compound);
        }
        tag.method_10566("spectators", list);
        return tag;
    }
}
