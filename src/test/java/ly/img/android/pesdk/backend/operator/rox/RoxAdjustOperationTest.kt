package ly.img.android.pesdk.backend.operator.rox

import android.graphics.ColorMatrix
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoxAdjustOperationTest {

    /**
     * The setter is looked up by name as "set" + name, so renaming one breaks only at run time.
     */
    private fun ColorAdjustmentSettings.set(name: String, value: Float) {
        // The setters are private: the adjustment panel sets them through the settings' own delegate.
        ColorAdjustmentSettings::class.java.getDeclaredMethod("set$name", Float::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(this, value)
    }

    @Test
    fun theColourMatrixAppliesExposureThenContrastThenBrightness() {
        val settings = ColorAdjustmentSettings()
        settings.set("Exposure", 1f)
        settings.set("Contrast", 0.5f)
        settings.set("Brightness", 0.1f)
        val matrix = ColorMatrix()
        // Fills the given matrix in place.
        RoxAdjustOperation.buildColorMatrix(settings, matrix)
        // red: 2r (one stop), then 1.5 around mid grey (-63.75), then +25.5
        assertEquals(3f, matrix.array[0], 1e-4f)
        // The offset sums the two shifts: -63.75 + 25.5 = -38.25.
        assertEquals(-38.25f, matrix.array[4], 1e-3f)
        // Alpha passes through unscaled.
        assertEquals(1f, matrix.array[18], 1e-4f)
    }
}
