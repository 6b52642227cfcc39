package org.dralavio.dataframe

import kotlin.reflect.KClass
import org.dralavio.index.UniqueIndex

/**
 * The frame's rows under new keys: the row at address a of the recipe's row index reads and
 * writes the source frame's row at address a. Columns are read by their keys. Both indexes are
 * built from the recipe when the frame is made.
 */
@Suppress("UNCHECKED_CAST")
class ReIndexedDataFrame<R, C, V>(private val dataFrame: DataFrame<R, C, V>, recipe: ReIndexRecipe) : AbstractMutableDataFrame<Any?, C, V>() {

    /**
     * Built once here, so rows later added to the source get no key in this index.
     */
    private val rowIndex = recipe.buildRowIndex() as UniqueIndex<Any?>

    private val columnIndex = recipe.buildColumnIndex() as UniqueIndex<C>

    override fun getRowIndex(): UniqueIndex<Any?> = rowIndex

    override fun getColumnIndex(): UniqueIndex<C> = columnIndex

    override fun getRowClass(row: Any?): KClass<*>? = dataFrame.getRowClass(sourceRow(row))

    override fun getColumnClass(column: C): KClass<out Any> = dataFrame.getColumnClass(column)

    override fun getValueAt(row: Any?, column: C): V = dataFrame.getValueAt(sourceRow(row), column)

    override fun setValueAt(row: Any?, column: C, value: V) {
        // As in ReMappedDataFrame, a write to a frame that is not mutable is dropped.
        if (dataFrame is MutableDataFrame<*, *, *>) {
            (dataFrame as MutableDataFrame<R, C, V>).setValueAt(sourceRow(row), column, value)
        }
    }

    /**
     * Key, then address, then source key. Keyed by name, "b" is at address 1, which gives the
     * source's row 1. An unknown key gives address -1.
     */
    private fun sourceRow(row: Any?): R = dataFrame.getRowKey(rowIndex.getAddress(row))
}
