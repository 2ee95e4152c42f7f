// Stand-in for Fabric Loader's mod entry point.
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
