// Stand-ins for the parts of Minecraft 1.16 that the mod calls, under their intermediary names.
package net.minecraft

import java.util.UUID
import java.util.function.Supplier
import net.minecraft.server.MinecraftServer

// Entity
open class class_1297(world: class_3218, private val name: String, private var position: class_243) {
    @JvmField var field_6002: class_1937 = world
    @JvmField var field_6031 = 0f
    @JvmField var field_5965 = 0f
    private val uuid = UUID.randomUUID()
    fun method_5667(): UUID = uuid
    open fun method_7325() = false
    /**
     * Always zero here; Minecraft returns the entity's current velocity.
     */
    fun method_18798() = class_243(0.0, 0.0, 0.0)
    fun method_19538() = position
    fun method_5477() = class_2561(name)
    fun method_20620(x: Double, y: Double, z: Double) { position = class_243(x, y, z) }
    fun method_5731(destination: class_3218) {
        val target = getTeleportTarget(destination) ?: return
        field_6002 = destination
        position = target.position
    }
    // No portal here, so no target; EntityMixin injects at its head
    protected open fun getTeleportTarget(destination: class_3218): class_5454? = null
}

// PlayerEntity
open class class_1657(world: class_3218, name: String, position: class_243) : class_1297(world, name, position) {
    private var gameMode = class_1934.field_9215
    fun method_7336(mode: class_1934) { gameMode = mode }
    override fun method_7325() = gameMode == class_1934.field_9219
}

// ServerPlayerEntity
class class_3222(world: class_3218, name: String, position: class_243) : class_1657(world, name, position)

// GameMode: survival, spectator
enum class class_1934 { field_9215, field_9219 }

// World
open class class_1937(private val key: class_5321<class_1937>) {
    @JvmField val field_9236 = false
    fun method_27983() = key
}

// ServerWorld
class class_3218(private val server: MinecraftServer, key: class_5321<class_1937>) : class_1937(key) {
    /**
     * All worlds store into the one server map by state name; Minecraft keeps each world's data
     * apart.
     */
    private val states = class_26(server.saves)
    fun method_8503() = server
    fun method_17983() = states
}

// Vec3d
class class_243(@JvmField val field_1352: Double, @JvmField val field_1351: Double, @JvmField val field_1350: Double) {
    /**
     * Prints x y z with spaces; Minecraft's Vec3d prints (x, y, z).
     */
    override fun toString() = "$field_1352 $field_1351 $field_1350"
}

// Pair
class class_3545<A, B>(private val left: A, private val right: B) {
    fun method_15442() = left
    fun method_15441() = right
}

// Identifier
data class class_2960(private val text: String) {
    /**
     * The text is kept as written; Minecraft's Identifier adds the minecraft namespace, so
     * the_nether and minecraft:the_nether match there but not here.
     */
    override fun toString() = text
}

// RegistryKey
data class class_5321<T>(private val value: class_2960) {
    fun method_29177() = value
    companion object {
        /**
         * Ignores registry, so equal ids from two registries give equal keys; Minecraft's keys
         * differ by registry.
         */
        @JvmStatic fun <T> method_29179(registry: class_5321<*>, value: class_2960) = class_5321<T>(value)
    }
}

// Registry
object class_2378 {
    @JvmField val field_25298 = class_5321<class_2378>(class_2960("dimension"))
}

// Text
class class_2561(private val text: String) {
    fun method_10851() = text
}

// TeleportTarget
class class_5454(val position: class_243, velocity: class_243, yaw: Float, pitch: Float)

// CompoundTag
class class_2487 : HashMap<String, Any>() {
    fun method_10580(key: String) = get(key)
    fun method_10566(key: String, tag: Any) { put(key, tag) }
    fun method_10549(key: String, value: Double) { put(key, value) }
    fun method_10574(key: String) = get(key) as Double? ?: 0.0
    fun method_10582(key: String, value: String) { put(key, value) }
    fun method_10558(key: String) = get(key) as String? ?: ""
    fun method_25927(key: String, value: UUID) { put(key, value) }
    fun method_25926(key: String) = get(key) as UUID
}

// ListTag of compounds
class class_2499 : ArrayList<class_2487>() {
    fun method_10602(i: Int) = if (i < size) get(i) else class_2487()
    fun method_10531(i: Int, tag: class_2487) = add(i, tag)
}

// PersistentState
abstract class class_18(val name: String) {
    var dirty = false
    abstract fun method_77(tag: class_2487)
    abstract fun method_75(tag: class_2487): class_2487
    fun method_80() { dirty = true }
}

// PersistentStateManager, on the server's saves
class class_26(private val saves: MutableMap<String, class_2487>) {
    private val states = HashMap<String, class_18>()
    @Suppress("UNCHECKED_CAST")
    fun <T : class_18> method_17924(supplier: Supplier<T>, name: String) =
        states.getOrPut(name) { supplier.get().also { state -> saves[name]?.let(state::method_77) } } as T
    fun save() {
        states.values.filter { it.dirty }.forEach { saves[it.name] = it.method_75(class_2487()); it.dirty = false }
    }
}

// PlayerManager
class class_3324 {
    private val players = ArrayList<class_3222>()
    fun method_14571(): MutableList<class_3222> = players
}

// ServerCommandSource: the entity, null for the console
class class_2168(private val entity: class_1297?) {
    fun method_9228() = entity
}

// CommandManager
object class_2170 {
    @JvmStatic fun method_9247(name: String) = com.mojang.brigadier.builder.LiteralArgumentBuilder<class_2168>(name)
}
