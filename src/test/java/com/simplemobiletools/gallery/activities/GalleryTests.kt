package com.simplemobiletools.gallery.activities

import android.app.Activity
import android.app.AppOpsManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.tap
import java.io.File

/** Puts a file on the device's shared storage, under the given relative path. */
fun putFile(relativePath: String): File =
    File(Environment.getExternalStorageDirectory(), relativePath).apply {
        parentFile!!.mkdirs()
        // A few bytes: the tests that use it go by names and paths.
        writeBytes(byteArrayOf(1, 2, 3))
    }

/** FileProvider keeps the storage roots of the first test that used it; each test has its own. */
fun forgetFileProviderRoots() {
    // The cache is a static field, hence the null receiver; a fresh map makes the next use compute
    // its roots again.
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
}

/** Runs the main looper until the condition holds, while the screens' background tasks finish. */
fun waitUntil(condition: () -> Boolean) {
    // Up to 500 rounds, at least 5 seconds of sleeping in all; the sleep gives background threads
    // time while the looper waits.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    // Checks once more after the last round, so a late change still passes.
    assertTrue("condition not met in time", condition())
}

/** The non-empty texts of the visible text views under the view. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    // Depth first in child order, so the texts come in layout order.
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The item view under the view whose tag is the given path. */
fun View.itemTagged(path: String): View = findViewWithTag<View>(path)!!

/** Starts the app from its launcher and opens the folder screen that the splash hands over to, granting its storage access. */
fun startGallery(): MainActivity {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // The splash hands over by starting the folder screen; that intent is built here.
    return grantStorage(shadowOf(splash).nextStartedActivity)
}

/** Sets the system's setting that lets the app manage all files (the mode of its app operation). */
fun setAllFilesAccess(mode: Int) {
    val app = RuntimeEnvironment.getApplication()
    val appOps = app.getSystemService(AppOpsManager::class.java)
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
}

/** Opens the folder screen as on a new device: the user taps OK in the dialog that asks for the storage access, turns
 * on the system's setting that it opens, and comes back. */
fun grantStorage(intent: Intent): MainActivity {
    // Not granted, so the screen asks.
    setAllFilesAccess(AppOpsManager.MODE_DEFAULT)
    val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
    assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(main.get()).nextStartedActivity.action)
    setAllFilesAccess(AppOpsManager.MODE_ALLOWED)
    // Coming back from the settings runs the screen through pause to resume, where it checks the
    // access again.
    return main.pause().stop().restart().start().resume().get()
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
    // join waits for the block; runCatching carries its exception back, to be thrown on the
    // caller's thread.
    Thread { result = runCatching(block) }.apply { start(); join() }
    return result!!.getOrThrow()
}

/** Taps the PIN on the keys of the password dialog shown last (after its clear key), then its OK key. */
fun enterPin(pin: String) {
    shadowOf(Looper.getMainLooper()).idle()
    val tab = ShadowDialog.getLatestDialog().findViewById<View>(R.id.pin_lock_holder)!!
    // Each key names a view id: "12" taps pin_c, pin_1, pin_2 and pin_ok; a key with no such id
    // throws.
    for (key in listOf("c") + pin.map { "$it" } + "ok") {
        tab.findViewById<View>(R.id::class.java.getField("pin_$key").getInt(null))!!.tap()
    }
}

/** The dialog shown last, once the main looper has run. */
fun latestDialog(): AlertDialog {
    // A dialog that pending work posts shows only after the looper runs.
    shadowOf(Looper.getMainLooper()).idle()
    return ShadowDialog.getLatestDialog() as AlertDialog
}

/** Taps the row of the dialog's list at the position, as a user does. */
fun AlertDialog.tapItem(position: Int) = listView.getChildAt(position)!!.tap()

/** Opens the settings screen from the folder screen's menu. */
fun openSettings(main: MainActivity = startGallery()): SettingsActivity {
    (main.view(R.id.main_toolbar) as Toolbar).menu.performIdentifierAction(R.id.settings, 0)
    return openNext(main, SettingsActivity::class.java)
}

/** Scrolls the settings list to the row, as a user does, and taps it. */
fun View.scrollToAndTap() {
    shadowOf(Looper.getMainLooper()).idle()
    // Makes the scrolling parent bring the whole row on screen before the tap.
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
    tap()
}
