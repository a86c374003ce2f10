package ly.img.android.pesdk.utils

import kotlin.reflect.KClass
import license.SdkContext

/**
 * The classes named in the array resource [resId], each a subclass of [type]; an item that is itself an array
 * resource brings in its classes in its place.
 */
fun <T : Any> recursiveClassArrayLoad(resId: Int, type: Class<T>): Array<Class<out T>> {
    val resources = SdkContext.getResources()
    val classes = ArrayList<Class<out T>>()
    val items = resources.obtainTypedArray(resId)
    try {
        for (i in 0 until items.length()) {
            val reference = items.getResourceId(i, 0)
            // Id 0 marks a plain string item. Array references are expanded in place, recursively,
            // so nested lists flatten in order.
            if (reference != 0 && resources.getResourceTypeName(reference) == "array") {
                classes += recursiveClassArrayLoad(reference, type)
            } else {
                // An unknown name throws ClassNotFoundException, and a class outside type throws
                // ClassCastException.
                classes += Class.forName(items.getString(i)!!).asSubclass(type)
            }
        }
    } finally {
        // Recycled even when a class fails to load.
        items.recycle()
    }
    return classes.toTypedArray()
}

fun <T : Any> recursiveClassArrayLoad(resId: Int, type: KClass<T>): Array<Class<out T>> = recursiveClassArrayLoad(resId, type.java)
