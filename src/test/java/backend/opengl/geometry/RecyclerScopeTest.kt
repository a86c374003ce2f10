package backend.opengl.geometry

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecyclerScopeTest {

    @Test
    fun scopeRecyclesWhatItOwnsOnly() {
        val scope = RecyclerScope.obtain()
        val owned = GlRect.obtainIn(scope)
        val added = GlRect.obtain()
        scope.items.add(added)
        val holder = RecyclerScope.obtain()
        val rect = RectPool.obtain()
        holder.value = rect
        scope.items.add(holder)
        scope.mark(holder)

        // Recycles owned and the marked holder with its rect; added, only put into items, does not
        // go back to the pool.
        scope.recycle()

        assertSame(owned, GlRect.obtain())
        assertNotSame(added, GlRect.obtain())
        assertSame(rect, RectPool.obtain())
    }
}
