package com.simplemobiletools.gallery.activities

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.simplemobiletools.commons.views.PinTab
import com.simplemobiletools.gallery.prp.R
import com.simplemobiletools.gallery.prp.helpers.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast
import testing.tap
import java.time.Duration

/** The app password's pattern and fingerprint tabs, and its cancel at the launch. */
@RunWith(RobolectricTestRunner::class)
class AppPasswordTest {
    /**
     * Index 1 is the pattern tab and 2 the fingerprint tab, as the tests here use them; the tab is
     * found again in the dialog shown last.
     */
    private fun openTab(index: Int) {
        latestDialog().findViewById<TabLayout>(R.id.dialog_tab_layout)!!.getTabAt(index)!!.view.tap()
        // The pager slides to the tab in the frames drawn meanwhile (Robolectric's windows draw none: one is drawn here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = latestDialog().window!!.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    /** Drags a finger over the pattern's dots (row * 3 + column) in turn, through the dialog's window. */
    private fun drawPattern(vararg dots: Int) {
        val view = latestDialog().findViewById<View>(R.id.pattern_lock_view)!!
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Dot n sits at row n / 3 and column n % 3, aimed at its cell's centre: dot 5 is row 1,
        // column 2, so x = left + 2.5 * width / 3.
        val points = dots.map { at[0] + (it % 3 + 0.5f) * view.width / 3 to at[1] + (it / 3 + 0.5f) * view.height / 3 }
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // Each event is a millisecond after the last, so the gesture's times rise; the root
            // view delivers them as the window would.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0))
        }
        val (x, y) = points.last()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + points.size, MotionEvent.ACTION_UP, x, y, 0))
        // Runs what the finished pattern posts before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPatternDrawnInTheSettingsIsAskedForAtLaunch() {
        val settings = openSettings()
        settings.binding.settingsAppPasswordProtectionHolder.scrollToAndTap()
        openTab(1)
        // The top row, then down the right column.
        drawPattern(0, 1, 2, 5, 8)
        // The stored value is the hash of the dots' list as printed.
        assertEquals(PinTab.hash("[0, 1, 2, 5, 8]"), Config(settings).getString(Config.APP_PASSWORD_PROTECTION, null))
        assertTrue(settings.binding.settingsAppPasswordProtection.isChecked)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        openTab(1)
        // The saved pattern's first four dots only: refused, and nothing is started.
        drawPattern(0, 1, 2, 5)
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        drawPattern(0, 1, 2, 5, 8)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRegisteredFingerprintUnlocksTheLaunch() {
        val app = RuntimeEnvironment.getApplication()
        // The fingerprint tab needs the device's feature and detected hardware both reported
        // present.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        // Any stored password makes the launch ask for one.
        Config(app).setString(Config.APP_PASSWORD_PROTECTION, PinTab.hash("1234"))

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        openTab(2)
        val label = latestDialog().findViewById<android.widget.TextView>(R.id.fingerprint_label)!!
        assertEquals("No fingerprints registered", label.text)
        // With none registered, the tab's link opens Android's security settings.
        latestDialog().findViewById<View>(R.id.fingerprint_settings)!!.tap()
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(splash).nextStartedActivity.action)
        sensor.setDefaultFingerprints(1)
        // Leaving the tab and coming back makes it check the sensor again, now with one
        // fingerprint.
        openTab(0)
        openTab(2)
        assertEquals("Touch the fingerprint sensor", label.text)
        sensor.authenticationFails()
        // Lets the failure reach the tab before the toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Fingerprint not recognized", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        sensor.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancelAtTheLaunchPasswordClosesTheApp() {
        Config(RuntimeEnvironment.getApplication()).setString(Config.APP_PASSWORD_PROTECTION, PinTab.hash("1234"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The dialog is up and the splash still waits on it.
        assertTrue(!splash.isFinishing)
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).tap()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
