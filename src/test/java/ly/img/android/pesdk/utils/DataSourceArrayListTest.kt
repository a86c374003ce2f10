package ly.img.android.pesdk.utils

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataSourceArrayListTest {

    @Test
    fun listSurvivesAParcelReadEitherWay() {
        val list = DataSourceArrayList<String>()
        list.addAll(listOf("a", "b", "c"))
        val parcel = Parcel.obtain()
        list.writeToParcel(parcel, 0)
        // The list is written twice so that each read path consumes its own copy in turn.
        list.writeToParcel(parcel, 0)
        // The position is rewound to the first copy before reading.
        parcel.setDataPosition(0)

        assertEquals(list, DataSourceArrayList.CREATOR.createFromParcel(parcel))
        assertEquals(list, DataSourceArrayList.fromParcel<String>(parcel, null))
        parcel.recycle()
    }
}
