/*
 * Declares the table contract. Cells are read by row and column key, each axis is backed by a
 * UniqueIndex that maps between keys and integer positions, and listeners can be added strongly or
 * weakly and then removed.
 */
package org.dralavio.dataframe

import kotlin.reflect.KClass
import org.dralavio.index.UniqueIndex
import org.dralavio.series.Series

interface DataFrame<Row, Column, V> {
    fun getColumnName(column: Column): String?
    fun getRowClass(row: Row): KClass<*>?
    fun getColumnClass(column: Column): KClass<out Any>
    fun getValueAt(row: Row, column: Column): V
    fun getColumn(column: Column): Series<Row, V>?
    fun rows(): Iterable<Row>
    fun columns(): Iterable<Column>
    /**
     * Goes from a position to a key, while getRowAddress goes from a key to a position.
     */
    fun getRowKey(index: Int): Row
    fun getColumnKey(index: Int): Column
    fun getRowAddress(row: Row): Int
    fun getColumnAddress(column: Column): Int
    fun getRowCount(): Int
    fun getColumnCount(): Int
    fun getRowIndex(): UniqueIndex<Row>
    fun getColumnIndex(): UniqueIndex<Column>
    fun printSchema()
    fun print()
    fun addDataFrameListener(listener: DataFrameListener<Row, Column>)
    fun addWeakDataFrameListener(listener: DataFrameListener<Row, Column>)
    fun removeDataFrameListener(listener: DataFrameListener<Row, Column>)
    fun removeDataFrameListeners()
}
