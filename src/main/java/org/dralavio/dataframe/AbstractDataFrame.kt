/*
 * Gives data frames their shared behaviour on top of getRowIndex and getColumnIndex, to which
 * every key, address and count query here delegates. Subclasses supply those two indexes,
 * getValueAt and getColumnClass, and printing and the ColumnSeries view are built only from these.
 * Listeners sit in one list, either directly or wrapped so they are held weakly, and
 * notifyDataFrameChanged calls them in list order.
 */
package org.dralavio.dataframe

import com.macrofocus.common.collection.CollectionFactory
import com.macrofocus.common.collection.WeakReference
import kotlin.reflect.KClass
import org.dralavio.series.AbstractSeries
import org.dralavio.series.Series

abstract class AbstractDataFrame<Row, Column, V> : DataFrame<Row, Column, V> {

    private val listeners = CollectionFactory.copyOnWriteArrayList<DataFrameListener<Row, Column>>()

    override fun rows(): Iterable<Row> {
        return getRowIndex().keys()
    }

    override fun columns(): Iterable<Column> {
        return getColumnIndex().keys()
    }

    override fun getRowKey(index: Int): Row {
        return getRowIndex().getKey(index)
    }

    override fun getColumnKey(index: Int): Column {
        return getColumnIndex().getKey(index)
    }

    override fun getRowAddress(row: Row): Int {
        return getRowIndex().getAddress(row)
    }

    override fun getColumnAddress(column: Column): Int {
        return getColumnIndex().getAddress(column)
    }

    override fun getRowCount(): Int {
        return getRowIndex().size
    }

    override fun getColumnCount(): Int {
        return getColumnIndex().size
    }

    /**
     * Builds a fresh view on each call. It keeps no copy of the values and reads through
     * getValueAt whenever a cell is asked for.
     */
    override fun getColumn(column: Column): Series<Row, V>? {
        return ColumnSeries(column)
    }

    override fun getColumnName(column: Column): String? {
        return column?.toString()
    }

    override fun printSchema() {
        for (column in columns()) {
            System.out.print(abbreviate(getColumnName(column), 19))
            System.out.print(": ")
            val value = getColumnClass(column)
            System.out.print(abbreviate(if (value != null) value.simpleName else "", 19))
            System.out.println()
        }
    }

    /**
     * A line of column names, then a line per row of its cells, each cut to 19 characters and
     * padded to that width.
     */
    override fun print() {
        // Names and cells both go through cell, so each column is 19 characters wide plus one
        // separating space. trimEnd drops the padding after the last cell.
        System.out.println(columns().joinToString(" ") { cell(getColumnName(it)) }.trimEnd())
        for (row in rows()) {
            System.out.println(columns().joinToString(" ") { cell(getValueAt(row, it).toString()) }.trimEnd())
        }
    }

    private fun cell(text: String?): String {
        return (abbreviate(text, 19) ?: "").padEnd(19)
    }

    override fun addDataFrameListener(listener: DataFrameListener<Row, Column>) {
        listeners.add(listener)
    }

    override fun addWeakDataFrameListener(listener: DataFrameListener<Row, Column>) {
        listeners.add(WeakDataFrameListener(listener))
    }

    override fun removeDataFrameListener(listener: DataFrameListener<Row, Column>) {
        // A weak wrapper passed in, as when it removes itself after its target was collected, is
        // removed directly without a scan.
        if (listener is AbstractDataFrame<*, *, *>.WeakDataFrameListener) {
            listeners.remove(listener)
        } else {
            var toRemove: DataFrameListener<Row, Column>? = null
            // Any other listener is compared with each entry after unwrapping weak wrappers, so a
            // listener added through addWeakDataFrameListener can be removed by passing the
            // original. If several entries match, only the last one found is removed.
            for (dataFrameListener in listeners) {
                val comparable = if (dataFrameListener is AbstractDataFrame<*, *, *>.WeakDataFrameListener) {
                    dataFrameListener.reference
                } else {
                    dataFrameListener
                }
                if (listener.equals(comparable)) {
                    toRemove = dataFrameListener
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    override fun removeDataFrameListeners() {
        listeners.clear()
    }

    protected fun notifyDataFrameChanged(event: DataFrameEvent<Row, Column>) {
        for (listener in listeners) {
            listener.dataFrameChanged(event)
        }
    }

    private inner class WeakDataFrameListener(listener: DataFrameListener<Row, Column>) : DataFrameListener<Row, Column> {
        private val listenerReference: WeakReference<DataFrameListener<Row, Column>>

        val reference: DataFrameListener<Row, Column>?
            get() = listenerReference.get()

        init {
            listenerReference = WeakReference(listener)
        }

        override fun dataFrameChanged(event: DataFrameEvent<Row, Column>) {
            val l = reference
            if (l != null) {
                l.dataFrameChanged(event)
            } else {
                // Once the referenced listener has been collected, the wrapper drops itself from
                // the list on the next event it receives instead of forwarding it.
                removeDataFrameListener(this)
            }
        }
    }

    /**
     * A series view of one column. Its keys, size and addresses are those of the frame's row
     * index, and each value is read through getValueAt.
     */
    inner class ColumnSeries(var column: Column) : AbstractSeries<Row, V>() {

        override fun getName(): Any? {
            return column
        }

        override fun getType(): KClass<out Any> {
            return getColumnClass(column)
        }

        override fun get(key: Row): V {
            return getValueAt(key, column)
        }

        override fun getKey(i: Int): Row {
            return getRowIndex().getKey(i)
        }

        override fun size(): Int {
            return getRowIndex().size
        }

        override fun getAddress(key: Row): Int {
            return getRowAddress(key)
        }

        override fun keys(): Iterable<Row> {
            return getRowIndex().keys()
        }

        fun <L> reindex(vararg keys: L): Series<L, V>? {
            return null
        }
    }

    companion object {
        fun abbreviate(str: String?, maxWidth: Int): String? {
            // Strings longer than maxWidth keep maxWidth minus 3 characters plus an ellipsis, so
            // the result is exactly maxWidth long. With 19, a 25-character name becomes its first
            // 16 characters followed by "...", and null stays null.
            return if (str == null) null else if (str.length <= maxWidth) str else str.substring(0, maxWidth - 3) + "..."
        }
    }
}
