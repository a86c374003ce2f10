package testing

import ly.img.android.pesdk.utils.ThreadUtils
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts with a GL thread of its own (Robolectric runs this plugin as it sets up each test; META-INF/services
 * names it): GL work that a former test left running ends on the former one, where the former test's torn-down
 * application can't end the next test's thread.
 */
class FreshGlThread : TestEnvironmentLifecyclePlugin {
    /**
     * This quits the GL thread left by an earlier test before this test's application is set up.
     */
    override fun onSetupApplicationState() = ThreadUtils.quitGLThread()
}
