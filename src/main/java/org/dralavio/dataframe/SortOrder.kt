/*
 * Gives the direction of a sort key. With UNSORTED, SingleSortKey returns a fixed -2.
 */
package org.dralavio.dataframe

enum class SortOrder {
    ASCENDING,
    DESCENDING,
    UNSORTED
}
