// Stand-in for Fabric API's server lifecycle events.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.MinecraftServer

object ServerLifecycleEvents {
    @JvmField val SERVER_STOPPING = Event<ServerStopping>()

    fun interface ServerStopping {
        fun onServerStopping(server: MinecraftServer)
    }
}
