// Stand-in for Fabric Loader's mixin part: a Java agent that applies a mod's mixins with the real Mixin library.
package net.fabricmc.loader

import java.lang.instrument.*
import java.security.ProtectionDomain
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.*
import org.spongepowered.asm.mixin.transformer.*
import org.spongepowered.asm.service.*

private lateinit var transformer: IMixinTransformer

/** Boots Mixin with the configuration [config] and hands every class that loads to Mixin's transformer. */
fun premain(config: String, instrumentation: Instrumentation) {
    MixinBootstrap.init()
    Mixins.addConfiguration(config)
    MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java)
        .apply { isAccessible = true }.invoke(null, MixinEnvironment.Phase.DEFAULT)
    instrumentation.addTransformer(object : ClassFileTransformer {
        override fun transform(loader: ClassLoader?, name: String, type: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray) =
            name.replace('/', '.').let { transformer.transformClassBytes(it, it, bytes) }
    })
}

/** Mixin's service here: classes and resources come from the system class loader. */
class MixinService : MixinServiceAbstract(), IClassBytecodeProvider, IGlobalPropertyService {
    private val properties = HashMap<IPropertyKey, Any?>()

    override fun offer(internal: IMixinInternal) {
        if (internal is IMixinTransformerFactory) transformer = internal.createTransformer()
    }

    override fun getName() = "Agent"
    override fun isValid() = true
    override fun getClassProvider() = null
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider() = null
    override fun getClassTracker() = null
    override fun getAuditTrail() = null
    override fun getPlatformAgents() = emptyList<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = ClassLoader.getSystemResourceAsStream(name)

    override fun getClassNode(name: String) = getClassNode(name, true)
    override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
    /**
     * Ignores runTransformers and reads the untransformed class file; Fabric Loader's own service
     * can transform the bytes first when asked.
     */
    override fun getClassNode(name: String, runTransformers: Boolean, flags: Int) =
        ClassNode().also { ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(it, flags) }

    /**
     * A fresh key per call, equal only to itself, so one name resolved twice shares no property;
     * Fabric Loader's keys compare by name.
     */
    override fun resolveKey(name: String) = object : IPropertyKey {}
    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey) = properties[key] as T
    override fun setProperty(key: IPropertyKey, value: Any?) { properties[key] = value }
    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey, default: T) = properties.getOrDefault(key, default) as T
    override fun getPropertyString(key: IPropertyKey, default: String) = properties.getOrDefault(key, default).toString()
}
