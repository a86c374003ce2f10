package com.simplemobiletools.gallery.activities

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Puts a file on the device's shared storage, under the given relative path. */
fun putFile(relativePath: String): File =
    File(Environment.getExternalStorageDirectory(), relativePath).apply {
        parentFile!!.mkdirs()
        writeBytes(byteArrayOf(1, 2, 3))
    }

/** FileProvider keeps the storage roots of the first test that used it; each test has its own. */
fun forgetFileProviderRoots() {
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
}

/** Runs the main looper until the condition holds, while the screens' background tasks finish. */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    assertTrue("condition not met in time", condition())
}

/** The non-empty texts of the visible text views under the view. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The item view under the view whose tag is the given path. */
fun View.itemTagged(path: String): View = findViewWithTag<View>(path)!!

/** Starts the app from its launcher and opens the folder screen that the splash hands over to. */
fun startGallery(): MainActivity {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    val next = shadowOf(splash).nextStartedActivity
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}

/** Builds and shows the activity that the given one started last. */
fun <T : Activity> openNext(from: Activity, type: Class<T>): T {
    val next: Intent = shadowOf(from).nextStartedActivity
    assertTrue(next.component!!.className == type.name)
    return Robolectric.buildActivity(type, next).setup().get()
}

fun Activity.view(id: Int): View = findViewById<View>(id)!!

/** Runs the block on another thread, as the database wants, and returns its result. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    Thread { result = runCatching(block) }.apply { start(); join() }
    return result!!.getOrThrow()
}

/**
 * Touches the view at its centre as a user does: a down and an up sent through its window (an activity's or a
 * dialog's), so the touch reaches whatever lies on top there. Fails when the view has no size or lies off its window;
 * a long touch is held past the long-press timeout.
 */
fun View.tap(long: Boolean = false) {
    val looper = shadowOf(Looper.getMainLooper())
    looper.idle()
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + width / 2f
    val y = at[1] + height / 2f
    assertTrue("$this has no size", width > 0 && height > 0)
    assertTrue("$this lies off its window", x < rootView.width && y < rootView.height)
    val down = SystemClock.uptimeMillis()
    rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    looper.idleFor(Duration.ofMillis(if (long) 800 else 50))
    rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    looper.idle()
}

/** Taps the PIN on the keys of the password dialog shown last (after its clear key), then its OK key. */
fun enterPin(pin: String) {
    shadowOf(Looper.getMainLooper()).idle()
    val tab = ShadowDialog.getLatestDialog().findViewById<View>(R.id.pin_lock_holder)!!
    for (key in listOf("c") + pin.map { "$it" } + "ok") {
        tab.findViewById<View>(R.id::class.java.getField("pin_$key").getInt(null))!!.tap()
    }
}
