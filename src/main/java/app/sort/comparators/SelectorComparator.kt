/*
 * Compares by each selector in turn and returns the first nonzero result. compareValues puts null
 * before any value, and the result is 0 when every selector ties.
 */
package app.sort.comparators

class SelectorComparator(val selectors: Array<out (Any?) -> Comparable<*>?>) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        for (fn in selectors) {
            val v1 = fn(a)
            val v2 = fn(b)
            val diff =
                    compareValues(v1, v2)
            if (diff != 0) return diff
        }
        return 0
    }
}
