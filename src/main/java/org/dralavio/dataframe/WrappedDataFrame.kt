/*
 * Presents a data frame whose rows come from a wrapped frame and whose columns are an ordered,
 * editable set of column objects: copies or renamings of wrapped columns, columns read from other
 * frames, and computed columns. The keys list fixes column order and feeds the column index, while
 * the columns map gives each key the object that supplies its name, type and values. Each mutator
 * updates both structures and then calls invalidate and scheduleUpdate once per batch. Column
 * listeners turn a column's ColumnEvent into a DataFrameEvent for this frame.
 */
package org.dralavio.dataframe

import kotlin.reflect.KClass
import org.dralavio.index.DefaultUniqueIndex
import org.dralavio.index.UniqueIndex

/**
 * The recipe passed to the superclass cannot read keys, because instance properties are
 * initialized only after the superclass constructor runs, so init installs the recipe that uses
 * keys.
 */
class WrappedDataFrame<R, C, V>(val dataFrame: DataFrame<R, C, V>) :
        ReMappedDataFrame<R, C, V>(dataFrame, object : ReMappedRecipe<R, C> {

    override fun buildRowIndex(): UniqueIndex<R> {
        return dataFrame.getRowIndex()
    }

    override fun buildColumnIndex(): UniqueIndex<C> {
        return dataFrame.getColumnIndex()
    }
}) {

    // Column order; a key's position here is the index used by getCalculatedColumnAt.
    private val keys: MutableList<C> = ArrayList()
    private val columns: MutableMap<C, Column<R, C, V>> = LinkedHashMap()
    // Forwards one column's change as a frame event covering the reported rows and that single
    // column.
    private val columnListener = object : ColumnListener<R, C, V> {
        override fun columnChanged(event: ColumnEvent<R, C, V>) {
            notifyDataFrameChanged(DataFrameEvent(event.affectedRows, setOf(event.affectedColumn), false))
        }
    }

    init {
        // The column index follows the keys of the added columns
        setRecipe(object : ReMappedRecipe<R, C> {

            override fun buildRowIndex(): UniqueIndex<R> {
                return getOriginalDataFrame().getRowIndex()
            }

            override fun buildColumnIndex(): UniqueIndex<C> {
                return DefaultUniqueIndex(keys, false)
            }
        })
    }

    // Throws NullPointerException for a key with no registered column.
    override fun getColumnName(column: C): String {
        return columns[column]!!.columnName
    }

    // Unknown keys fall back to Any::class instead of throwing.
    override fun getColumnClass(column: C): KClass<*> {
        val res = columns[column]
        if (res != null) {
            return res.getType(this)
        } else {
            return Any::class
        }
    }

    override fun getValueAt(row: R, column: C): V {
        // Throws when the key is unknown; a null value from the column is returned as it is.
        return columns[column]!!.getValue(this, row)
    }

    // Appends every column of the wrapped frame, in its order, after any columns already present.
    fun addOriginalColumns() {
        for (column in getOriginalDataFrame().columns()) {
            keys.add(column)
            columns[column] = InternalDataFrameColumn(column)
        }
        invalidate()
        scheduleUpdate()
    }

    fun addOriginalColumn(vararg columns: C) {
        for(column in columns) {
            keys.add(column)
            this.columns[column] = InternalDataFrameColumn(column)
        }
        invalidate()
        scheduleUpdate()
    }

    // The frame exposes the values of source column `column` under the new key `name`.
    fun addRenamedColumn(column: C, name: C, checkExists: Boolean = true) {
        keys.add(name)
        columns[name] = InternalDataFrameColumn(name, column)
        invalidate()
        scheduleUpdate()
    }

    // Registering columnListener lets a derived column's own change notices reach this frame's
    // listeners.
    fun addDerivedColumn(vararg columns: Column<R, C, V>) {
        for(column in columns) {
            keys.add(column.key)
            this.columns[column.key] = column
            column.addColumnListener(columnListener)
        }
        invalidate()
        scheduleUpdate()
    }

    // keys.remove drops only the first occurrence of each key.
    fun removeDerivedColumn(vararg columns: Column<R, C, V>) {
        for(column in columns) {
            keys.remove(column.key)
            this.columns.remove(column.key)
            column.removeColumnListener(columnListener)
        }
        invalidate()
        scheduleUpdate()
    }

    // Throws IndexOutOfBoundsException when i is outside 0 until keys.size.
    fun getCalculatedColumnAt(i: Int): Column<*, *, *> {
        return columns[keys[i]]!!
    }

    // Keeps the column's position; for example, keys [a, b, c] with oldColumn b and a new column
    // keyed d become [a, d, c]. An unknown oldColumn throws at the !! before anything is changed.
    fun modifyColumn(oldColumn: C, column: WrappedDataFrame.Column<R, C, V>) {
        columns[oldColumn]!!.removeColumnListener(columnListener)
        keys[keys.indexOf(oldColumn)] = column.key
        // The map holds the new column under both the old and the new key.
        columns[oldColumn] = column
        columns[column.key] = column
        column.addColumnListener(columnListener)
        invalidate()
        scheduleUpdate()
    }

    class ColumnEvent<R, C, V>(
            val affectedRows: Iterable<R>,
            val affectedColumn: C
    )

    interface ColumnListener<R, C, V> {

        fun columnChanged(event: ColumnEvent<R, C, V>)
    }

    abstract class AbstractColumn<R, C, V>: Column<R, C, V> {

        /**
         * The list is created only on first use, so a column that never gets a listener allocates
         * none.
         */
        private val listenersDelegate: Lazy<MutableList<ColumnListener<R, C, V>>> = lazy { ArrayList<ColumnListener<R, C, V>>() }
        private val listeners: MutableList<ColumnListener<R, C, V>> by listenersDelegate

        override fun addColumnListener(listener: ColumnListener<R, C, V>) {
            listeners += listener
        }

        override fun removeColumnListener(listener: ColumnListener<R, C, V>) {
            listeners -= listener
        }

        protected fun notifyColumnChanged(event: ColumnEvent<R, C, V>) {
            // The predicate always returns true, so all never stops early and every listener is
            // called in registration order.
            listeners.all {
                it.columnChanged(event)
                true
            }
        }

    }

    interface Column<R, C, V> {

        val key: C

        fun getType(dataFrame: WrappedDataFrame<R, C, V>): KClass<*>

        val columnName: String

        fun getValue(dataFrame: WrappedDataFrame<R, C, V>, row: R): V

        fun addColumnListener(listener: ColumnListener<R, C, V>)

        fun removeColumnListener(listener: ColumnListener<R, C, V>)
    }

    // Base for computed columns with a fixed reported type and a name equal to key.toString().
    abstract class DerivedColumn<R, C, V>(override val key: C, private val type: KClass<*>)
        : Column<R, C, V> {

        private val listenersDelegate: Lazy<MutableList<ColumnListener<R, C, V>>> = lazy { ArrayList<ColumnListener<R, C, V>>() }
        private val listeners: MutableList<ColumnListener<R, C, V>> by listenersDelegate


        override val columnName: String
            get() = key.toString()

        override fun getType(dataFrame: WrappedDataFrame<R, C, V>): KClass<*> {
            return type
        }

        override fun toString(): String {
            return key.toString()
        }

        override fun addColumnListener(listener: ColumnListener<R, C, V>) {
            listeners += listener
        }

        override fun removeColumnListener(listener: ColumnListener<R, C, V>) {
            listeners -= listener
        }
    }

    // The key and the displayed name are the same string, so C is fixed to String.
    abstract class NamedTypedColumn<R, V>(override val columnName: String, private val type: KClass<*>)
        : AbstractColumn<R, String, V>() {

        override val key: String
            get() = columnName

        override fun getType(dataFrame: WrappedDataFrame<R, String, V>): KClass<*> {
            return type
        }
    }

    // Values are read from the wrapped frame, so the keys in columns must be keys of that frame,
    // not of this one.
    class SumColumn<R, C, V>(column: C, private vararg val columns: C) : DerivedColumn<R, C, V>(column, Number::class) {

        override fun getValue(dataFrame: WrappedDataFrame<R, C, V>, row: R): V {
            var sum: Number? = null
            val orig = dataFrame.getOriginalDataFrame()
            for (c in columns) {
                val one = orig.getValueAt(row, c)
                // Nulls and non-numbers are skipped. With one numeric value it keeps its own type;
                // with Int 2, "x" and 3.5 the result is 2 then 2.0 + 3.5 = 5.5 as Double.
                if (one != null && one is Number) {
                    sum = if (sum == null) one else sum.toDouble() + one.toDouble()
                }
            }
            // If no value was numeric, the result is null.
            return sum as V
        }
    }

    // Always reads the outer frame's wrapped data frame and ignores the dataFrame argument.
    // sourceColumn defaults to key, which gives a plain copy.
    inner class InternalDataFrameColumn(override val key: C, private val sourceColumn: C = key)
        : Column<R, C, V> {

        override val columnName: String
            get() = key.toString()

        override fun getType(dataFrame: WrappedDataFrame<R, C, V>): KClass<*> {
            return this@WrappedDataFrame.getOriginalDataFrame().getColumnClass(sourceColumn)
        }

        override fun getValue(dataFrame: WrappedDataFrame<R, C, V>, row: R): V {
            return this@WrappedDataFrame.getOriginalDataFrame().getValueAt(row, sourceColumn)
        }

        /**
         * Changes in the wrapped frame are not reported through column listeners, so registering
         * here has no effect.
         */
        override fun addColumnListener(listener: ColumnListener<R, C, V>) {
            // nothing important
        }

        override fun removeColumnListener(listener: ColumnListener<R, C, V>) {
            // nothing important
        }
    }

    // Reads from its own frame rather than the wrapper's, so this.dataFrame is needed to get past
    // the parameter of the same name.
    class DataFrameColumn<R, C, V>(private val dataFrame: DataFrame<R, C, V>,
                                   private val sourceColumn: C,
                                   override val key: C) : Column<R, C, V> {

        /**
         * Uses the source column's key unchanged.
         */
        constructor(dataFrame: DataFrame<R, C, V>, column: C): this(dataFrame, column, column)


        override val columnName: String
            get() = key.toString()

        override fun getType(dataFrame: WrappedDataFrame<R, C, V>): KClass<*> {
            return this.dataFrame.getColumnClass(sourceColumn)
        }

        override fun getValue(dataFrame: WrappedDataFrame<R, C, V>, row: R): V {
            return this.dataFrame.getValueAt(row, sourceColumn)
        }

        /**
         * Registration is ignored, so changes in this column's frame do not produce ColumnEvents.
         */
        override fun addColumnListener(listener: ColumnListener<R, C, V>) {
            // nothing important
        }

        override fun removeColumnListener(listener: ColumnListener<R, C, V>) {
            // nothing important
        }
    }

}
