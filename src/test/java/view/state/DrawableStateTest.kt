package view.state

import android.os.Parcel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawableStateTest {

    @Test
    fun namesStatesAndSurvivesAParcel() {
        assertEquals(android.R.attr.state_pressed, DrawableState.stateValueMap["state_pressed"])
        val parcel = Parcel.obtain()
        DrawableState(android.R.attr.state_enabled, android.R.attr.state_pressed).writeToParcel(parcel, 0)
        // Rewinds to the start, or createFromParcel would read past what writeToParcel wrote.
        parcel.setDataPosition(0)
        val copy = DrawableState.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertArrayEquals(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), copy.stateSet)
    }
}
