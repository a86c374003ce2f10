/*
 * Orders values by the opposite of their compareTo; reversed returns the NaturalOrderComparator
 * singleton rather than a wrapper.
 */
package app.sort.comparators

object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
