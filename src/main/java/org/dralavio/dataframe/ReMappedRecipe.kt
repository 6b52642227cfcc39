package org.dralavio.dataframe

import org.dralavio.index.UniqueIndex

/**
 * Builds the row and column indexes of a ReMappedDataFrame.
 */
interface ReMappedRecipe<R, C> {
    /**
     * Typed indexes, unlike ReIndexRecipe, whose indexes may have any key type.
     */
    fun buildRowIndex(): UniqueIndex<R>

    fun buildColumnIndex(): UniqueIndex<C>
}
