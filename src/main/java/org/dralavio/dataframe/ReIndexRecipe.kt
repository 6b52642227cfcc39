package org.dralavio.dataframe

import org.dralavio.index.UniqueIndex

/**
 * Builds the indexes of a ReIndexedDataFrame: the row at address a of the row index stands for
 * the source frame's row at address a.
 */
interface ReIndexRecipe {
    /**
     * Its addresses must line up with the source frame's row addresses.
     */
    fun buildRowIndex(): UniqueIndex<*>

    fun buildColumnIndex(): UniqueIndex<*>
}
