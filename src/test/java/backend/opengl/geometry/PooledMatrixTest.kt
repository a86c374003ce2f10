package backend.opengl.geometry

import android.graphics.RectF
import ly.img.android.pesdk.utils.TransformedVector
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PooledMatrixTest {

    @Test
    fun transformationMapsPointsRectsAndVectorsAndGoesBackToThePool() {
        val matrix = PooledMatrix.obtain()
        matrix.setRotate(90f)
        matrix.postScale(2f, 2f)
        matrix.postTranslate(10f, 0f)
        // Rotation 90 survives the later scale and translate, which do not turn.
        assertEquals(90f, matrix.rotation, 0.01f)

        // The centre (2, 1) maps to (8, 4); the sides are scaled but stay axis aligned.
        val rect = RectF(0f, 0f, 4f, 2f)
        matrix.mapRectRadius(rect)
        assertEquals(RectF(4f, 2f, 12f, 6f), rect)

        val inverse = matrix.invertToNew()
        val point = floatArrayOf(8f, 4f)
        inverse.mapPoints(point)
        assertArrayEquals(floatArrayOf(2f, 1f), point, 0.001f)

        val vector = TransformedVector()
        vector.setTransformation(matrix)
        // Source (2, 1), width 4, maps like the rect's centre: to (8, 4), width 8 after the 2x
        // scale, rotation 90.
        vector.setSourcePosition(2f, 1f, 4f, Float.NaN, 0f)
        assertEquals(8f, vector.destinationX, 0.001f)
        assertEquals(4f, vector.destinationY, 0.001f)
        assertEquals(8f, vector.destinationWidthRaw, 0.001f)
        assertEquals(90f, vector.destinationRotationRaw, 0.01f)
        // (10, 0) is where the source origin lands: rotation and scale keep (0, 0), then the
        // translate moves it by 10.
        vector.setDestinationPosition(10f, 0f)
        assertEquals(0f, vector.sourceX, 0.001f)
        assertEquals(0f, vector.sourceY, 0.001f)

        inverse.recycle()
        val again = PooledMatrix.obtain()
        // The pool hands back the last recycled matrix, reset to identity.
        assertSame(inverse, again)
        assertTrue(again.isIdentity)
        again.recycle()
        matrix.recycle()
    }
}
