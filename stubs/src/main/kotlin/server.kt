// Stand-in for Minecraft's dedicated server. It also fires Fabric API's events, where Fabric's own mixins would.
package net.minecraft.server

import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.minecraft.*

// Holds its worlds, the first being the overworld, on saved data kept in [saves]
class MinecraftServer(val saves: MutableMap<String, class_2487>, vararg dimensions: String) {
    private val dispatcher = CommandDispatcher<class_2168>()
    private val players = class_3324()
    private val worlds = dimensions.map { class_3218(this, class_5321.method_29179(class_2378.field_25298, class_2960(it))) }

    init {
        CommandRegistrationCallback.EVENT.listeners.forEach { it.register(dispatcher, true) }
    }

    fun method_3760() = players
    fun method_3847(key: class_5321<class_1937>) = worlds.find { it.method_27983() == key }
    fun method_30002() = worlds[0]

    // Runs a typed command for [entity], or for the console when it is null
    fun execute(command: String, entity: class_1297?) = dispatcher.execute(command, class_2168(entity))

    fun stop() {
        ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach { it.onServerStopping(this) }
        // Saves only the overworld's states; Minecraft saves every world when it stops.
        method_30002().method_17983().save()
    }
}
