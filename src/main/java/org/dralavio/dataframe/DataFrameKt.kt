@file:JvmName("DataFrameKt")

package org.dralavio.dataframe

/**
 * Prints the schema of this data frame to the standard output.
 */
fun <Row, Column, V> DataFrame<Row, Column, V>.printSchema() {
    // Matches the member printSchema: name and type simple name, each cut to 19 characters.
    for (column in columns()) {
        print(AbstractDataFrame.abbreviate(getColumnName(column), 19))
        print(": ")
        val value = getColumnClass(column)
        print(AbstractDataFrame.abbreviate(if (value != null) value.simpleName else "", 19))
        println()
    }
}

/**
 * Returns a data frame whose rows are indexed by the values of the given column.
 */
fun <R, C, V> DataFrame<R, C, V>.reindexRowsUsingColumnDefault(keepColumn: Boolean, column: C): MutableDataFrame<V, C, V> {
    // Column values become the row keys, so the row type of the result is V.
    val recipe = ColumnDefaultReIndexRecipe(this, column, keepColumn)
    return ReIndexedDataFrame(this, recipe) as MutableDataFrame<V, C, V>
}
