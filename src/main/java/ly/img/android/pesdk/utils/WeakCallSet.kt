package ly.img.android.pesdk.utils

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A set of callbacks that holds each one weakly, or strongly when asked to, so that a
 * registration alone keeps no object alive. Iteration skips the collected ones.
 */
open class WeakCallSet<T> : Iterable<T> {
    private val weakCalls = CopyOnWriteArrayList<WeakReference<T>>()
    private val strongCalls = CopyOnWriteArrayList<T>()

    /**
     * Callbacks are held weakly unless asked otherwise.
     */
    fun addCallback(callback: T) = addCallback(callback, true)

    fun addCallback(callback: T, weak: Boolean) {
        // Duplicates are found by identity across both lists. Adding an object a second time with
        // a different strength is ignored.
        if (!contains(callback)) {
            putCallback(callback, weak)
        }
    }

    /**
     * This skips the duplicate check, so one object can be held twice and is then iterated twice.
     */
    fun putCallback(callback: T, weak: Boolean) {
        if (weak) weakCalls.add(WeakReference(callback)) else strongCalls.add(callback)
    }

    fun removeCallback(callback: T) {
        // Collected references are cleared out here as well.
        weakCalls.removeAll { it.get() == null || it.get() === callback }
        strongCalls.removeAll { it === callback }
    }

    fun contains(callback: T): Boolean = any { it === callback }

    /**
     * Iteration works on a snapshot, strong callbacks first and then the live weak ones. Changes
     * made during iteration do not reach it.
     */
    override fun iterator(): Iterator<T> = (strongCalls + weakCalls.mapNotNull { it.get() }).iterator()
}
