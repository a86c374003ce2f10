/*
 * Executes one small task chosen by an integer kind and casts the payload to the type that kind
 * expects, so a mismatched payload fails with ClassCastException. Kind 0 runs a lambda, which is
 * the form MainThreadRunner posts to a handler. Kind 1 turns a font fetch result into a typeface
 * and metadata, then passes the outcome to loader.h while holding the lock on loader.d.
 */
package app.popup

import android.view.View
import app.emoji.MetadataReader
import app.tracing.Tracing
import app.typeface.TypefaceFactory
import app.typeface.TypefaceFiles
import app.view.ViewRunnable
import com.simplemobiletools.commons.asynctasks.CopyMoveTask
import com.simplemobiletools.commons.views.MySearchMenu

/**
 * Runs one of several small tasks, picked by [kind], on [payload].
 */
internal class DispatchRunnable(
    private val kind: Int,
    private val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val action = payload as () -> Unit
                action()
            }
            1 -> {
                val loader = payload as androidx.emoji2.text.g_2.b_2
                synchronized(loader.d) {
                    // If loader.h is null at this point, run returns without fetching anything.
                    if (loader.h == null) return
                }
                try {
                    val result = loader.d()
                    val code = result.resultCode
                    if (code == 2) synchronized(loader.d) { }
                    // Any non-zero code, for example 1, throws a message ending "(1)", and the
                    // catch below passes it to loader.h.a.
                    if (code != 0) throw RuntimeException("fetchFonts result is not OK. ($code)")
                    val metadata = run {
                        try {
                            // Each begin is paired with an end in a finally block, so both tracing
                            // sections close even when building throws.
                            Tracing.Section.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            val typeface = TypefaceFactory.impl.createFromFontInfo(loader.a, arrayOf(result), 0)
                            val buffer = TypefaceFiles.mmap(loader.a, result.uri)
                            // A null buffer or a null typeface also ends up in the catch below.
                            if (buffer == null || typeface == null) throw RuntimeException("Unable to open file.")
                            try {
                                Tracing.Section.begin("EmojiCompat.MetadataRepo.create")
                                androidx.emoji2.text.h_2(typeface, MetadataReader.read(buffer))
                            } finally {
                                Tracing.Section.end()
                            }
                        } finally {
                            Tracing.Section.end()
                        }
                    }
                    synchronized(loader.d) {
                        loader.h?.b(metadata)
                    }
                    // loader.b() runs after reporting on both the success path and the failure
                    // path.
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.a(t)
                    }
                    loader.b()
                }
            }
            2 -> {
                payload as androidx.room.m_2
                throw NullPointerException()
            }
            3 -> (payload as com.google.android.material.textfield.g_2).t(true)
            4 -> CopyMoveTask.a(payload as CopyMoveTask)
            5 -> MySearchMenu.c(payload as MySearchMenu)
            else -> {
                // Any kind outside 0 to 5 expects a View, hides it, and then queues
                // ViewRunnable(4, view) on it.
                val view = payload as View
                view.visibility = View.GONE
                view.post(ViewRunnable(4, view))
            }
        }
    }
}
