/*
 * Caches values under numeric keys in a sorted map, holding each value only through a soft
 * reference so the garbage collector can reclaim it. Lookups can ask for an exact key, the
 * greatest key not above a given one, or whichever neighbour lies nearest. Reading a value
 * refreshes its access time, or sets it to -1 once the reference has been cleared. When an insert
 * pushes the entry count past 1000, putBitmap first drops entries marked as cleared, then the
 * least recently read ones.
 */
package ly.img.android.pesdk.utils

import java.lang.ref.SoftReference
import java.util.TreeMap

class BitmapLruCache<KeyType : Number, ValueType> {

    private class CachedBitmap<out ValueType>(bitmap: ValueType) {
        private val bitmapRef = SoftReference(bitmap)
        /**
         * Starts at creation time; -1 marks an entry whose reference was found cleared, which
         * putBitmap evicts first.
         */
        var lastAccessTime = System.currentTimeMillis()

        val bitmap: ValueType?
            get() {

                val bitmap = bitmapRef.get()
                lastAccessTime = if (bitmap != null) {
                    System.currentTimeMillis()
                } else {
                    -1
                }

                return bitmap
            }
    }

    private val maxSize = 1000
    private val entries: TreeMap<KeyType, CachedBitmap<ValueType>> = TreeMap()


    /** The bitmap cached under exactly [key], if it is still there. */
    operator fun get(key: KeyType): ValueType? = entries[key]?.bitmap

    fun getFloorEntry(floor: KeyType): Entry<KeyType, ValueType?>? {
        val entry = entries.floorEntry(floor)
        return if (entry != null) {
            val bitmap = entry.value.bitmap
            // A cleared bitmap yields null here even if lower keys still hold values; no further
            // key is tried.
            bitmap?.let {Entry(entry.key, it)}
        } else {
            null
        }
    }

    fun getNearestEntry(key: KeyType): Entry<KeyType, ValueType?>? {
        val floorKey = entries.floorKey(key)
        var higherKey = entries.higherKey(key)
        if (higherKey == null) {
            higherKey = floorKey
        }
        if (floorKey == null) {
            return if (higherKey != null) getFloorEntry(higherKey) else null
        }
        // Return the neighbouring key that lies closer to the requested one
        return if (Math.abs(floorKey.toDouble() - key.toDouble()) < Math.abs(higherKey!!.toDouble() - key.toDouble())) {
            getFloorEntry(floorKey)
        } else {
            getFloorEntry(higherKey)
        }
    }


    fun putBitmap(key: KeyType, value: ValueType) {
        val old = entries.put(key, CachedBitmap(value))
        old?.bitmap

        // The limit counts entries, not bytes; with 1001 entries, toRemove is 1.
        if (entries.size > maxSize) {
            var toRemove = (entries.size - maxSize)
            val timeMap = TreeMap<Long, KeyType>()
            val detachedBitmaps = ArrayList<KeyType>()

            for (entry in entries.entries) {
                val lastAccessTime = entry.value.lastAccessTime
                if (lastAccessTime > 0) {
                    timeMap[lastAccessTime] = entry.key
                } else {
                    detachedBitmaps.add(entry.key)
                }
            }
            // Every cleared entry is removed, even beyond toRemove, which can then go negative and
            // skip the age-based step.
            for (detached in detachedBitmaps) {
                entries.remove(detached)
                toRemove--
            }

            if (toRemove > 0) {
                for (i in 0 until toRemove) {
                    entries.remove(timeMap.pollFirstEntry()?.value ?: break)
                }
            }
        }
    }

    class Entry<out KeyType, out ValueType>(override val key: KeyType, override val value: ValueType) : Map.Entry<KeyType, ValueType>

}
