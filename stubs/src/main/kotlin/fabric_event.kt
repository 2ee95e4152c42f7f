// Stand-in for Fabric API's event: its listeners, in the order they register.
package net.fabricmc.fabric.api.event

class Event<T> {
    /**
     * Callers loop over this list directly; Fabric API reaches listeners only through invoker().
     */
    val listeners = ArrayList<T>()
    fun register(listener: T) { listeners.add(listener) }
}
