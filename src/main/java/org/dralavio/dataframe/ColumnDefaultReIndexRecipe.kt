package org.dralavio.dataframe

import org.dralavio.index.DefaultUniqueIndex
import org.dralavio.index.UniqueIndex

/**
 * Rows keyed by the values of column. The columns are all of the frame's, or all but column when
 * keepColumn is false.
 */
class ColumnDefaultReIndexRecipe<R, C, V>(private val dataFrame: DataFrame<R, C, V>,
                                          private val column: C,
                                          private val keepColumn: Boolean) : ReIndexRecipe {

    override fun buildRowIndex(): UniqueIndex<*> {
        // Address a holds column's value in source row a. By getAddress, a value found in several
        // rows maps to the last of them.
        return DefaultUniqueIndex(dataFrame.rows().map { dataFrame.getValueAt(it, column) }, false)
    }

    override fun buildColumnIndex(): UniqueIndex<*> {
        return if (keepColumn) dataFrame.getColumnIndex() else DefaultUniqueIndex(dataFrame.columns().filter { it != column }, false)
    }
}
