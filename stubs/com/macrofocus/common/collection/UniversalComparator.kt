// Stand-in for the com.macrofocus.common library, which no registry serves: only the members
// this project calls.
package com.macrofocus.common.collection

/**
 * Orders cell values: null first, values of one Comparable type by compareTo, numbers of
 * different types by their value, anything else by its text.
 */
class UniversalComparator : Comparator<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any?, o2: Any?): Int = when {
        o1 === o2 -> 0
        o1 == null -> -1
        o2 == null -> 1
        o1 is Comparable<*> && o1.javaClass == o2.javaClass -> (o1 as Comparable<Any>).compareTo(o2)
        o1 is Number && o2 is Number -> o1.toDouble().compareTo(o2.toDouble())
        else -> o1.toString().compareTo(o2.toString())
    }

    override fun equals(other: Any?): Boolean = other is UniversalComparator

    override fun hashCode(): Int = UniversalComparator::class.hashCode()
}
