/*
 * Copies the target's sourcePosition.index into the caller's array, runs it through
 * transformation.mapPoints, and returns that same array.
 */
package ly.img.android.pesdk.utils

class MatrixMapper(private val target: TransformedVector) : (FloatArray) -> FloatArray {
    override fun invoke(array: FloatArray): FloatArray {
        target.sourcePosition.index.copyInto(array)
        target.transformation.mapPoints(array)
        return array
    }
}
