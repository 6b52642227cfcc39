/*
 * Orders two rows by their values in one column using a comparator, which defaults to
 * UniversalComparator. For a descending key the comparator's result is negated. Equality and hash
 * both cover column, order and comparator, so equal keys hash alike.
 */
package org.dralavio.dataframe

import com.macrofocus.common.collection.UniversalComparator
import java.util.Comparator

/**
 * A key to sort a DataFrame by.
 */
class SingleSortKey<Column> @JvmOverloads constructor(override val column: Column, override val sortOrder: SortOrder,
                            override var comparator: Comparator<Any> = UniversalComparator()) : SortKey<Column> {

    override fun <Row> compare(dataFrame: AbstractDataFrame<Row, Column, Any>, o1: Row, o2: Row): Int {
        // For example, if the comparator returns 1, ASCENDING gives 1 and DESCENDING gives -1.
        // UNSORTED skips the values and always returns -2.
        return if (sortOrder != SortOrder.UNSORTED) { // Sort rows based on specified column and sort order
            val v1 = dataFrame.getValueAt(o1, column)
            val v2 = dataFrame.getValueAt(o2, column)
            val i = comparator.compare(v1, v2)
            if (sortOrder == SortOrder.ASCENDING) i else -i
        } else {
            -2
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as SingleSortKey<*>
        if (column != other.column) return false
        if (sortOrder != other.sortOrder) return false
        if (comparator != other.comparator) return false
        return true
    }

    override fun hashCode(): Int {
        // A null column hashes as 0, which matches equals treating two null columns as equal.
        var result = column?.hashCode() ?: 0
        result = 31 * result + sortOrder.hashCode()
        result = 31 * result + comparator.hashCode()
        return result
    }


}
