package com.simplemobiletools.gallery.prp.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    private fun bindingClasses(pkg: String): List<Class<*>> {
        // The package can be found under several class roots, hence the distinct() below.
        // File(toURI()) needs each root to be a directory.
        val dirs = javaClass.classLoader!!.getResources(pkg.replace('.', '/')).toList().map { File(it.toURI()) }
        return dirs.flatMap { it.list()!!.filter { name -> name.endsWith("Binding.class") } }.distinct().sorted()
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}") }
    }

    /** Each binding inflates its layout and every field holds the view whose id the field is named after. */
    @Test
    fun everyBindingInflatesItsLayoutAndBindsEachView() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Gallery)
        val inflater = LayoutInflater.from(context)
        val classes = bindingClasses("com.simplemobiletools.commons.databinding") +
            bindingClasses("com.simplemobiletools.gallery.prp.databinding")
        // Must equal the number of binding classes found; adding or removing a layout changes it.
        assertEquals(117, classes.size)
        for (cls in classes) {
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            val root = binding.root
            // Bound views are the public instance fields; static members are skipped.
            for (field in cls.declaredFields.filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }) {
                val value = field.get(binding)
                assertNotNull("${cls.simpleName}.${field.name}", value)
                // An included layout is bound as a nested binding, and its root view is checked
                // instead.
                val view = if (value is ViewBinding) value.root else value as View
                // The root view needs no id.
                if (view === root) continue
                assertNotEquals("${cls.simpleName}.${field.name}: no id", View.NO_ID, view.id)
                val name = context.resources.getResourceEntryName(view.id)
                // Field names are the ids in camelCase, e.g. dir_thumbnail becomes dirThumbnail.
                assertEquals(field.name, name.replace(Regex("_(.)")) { it.groupValues[1].uppercase() })
                assertSame("${cls.simpleName}.${field.name}", view, root.findViewById<View>(view.id))
            }
        }
    }
}
