/*
 * Pairs a value with an integer index as an immutable data class.
 */
package indexing

data class IndexedValue<T>(val index: Int, val value: T)
