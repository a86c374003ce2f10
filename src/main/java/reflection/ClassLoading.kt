package reflection

import kotlin.reflect.KClass

/** Loads a class of an optional module before it is offered, so that its absence shows at once. */
object ClassLoading {
    /** Loads and initialises [cls]; throws NoClassDefFoundError when it (or a class it needs) is missing at run time. */
    @JvmStatic
    fun ensureLoaded(cls: KClass<*>) {
        // Passing true runs static initialisers now, so their failures also surface here, as
        // ExceptionInInitializerError.
        Class.forName(cls.java.name, true, cls.java.classLoader)
    }
}
