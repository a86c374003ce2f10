package delegates

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/** A property held through a weak reference: it reads null once its value is collected. */
class ReferenceHolder<T>(private var reference: Reference<T>) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference.get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // A value set later is always held weakly, whatever kind of reference the holder was built
        // with.
        reference = WeakReference(value)
    }
}
