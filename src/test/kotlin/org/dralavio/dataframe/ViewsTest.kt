/*
 * Covers views over frames. A remapped frame takes its rows and columns from a recipe and passes
 * source changes on to its listeners; switching source or recipe raises one event each, writes to
 * a read-only source are ignored, and the source does not keep it alive. A wrapped frame is built
 * from original, renamed and derived columns.
 */
package org.dralavio.dataframe

import java.lang.ref.WeakReference
import javax.swing.table.DefaultTableModel
import org.dralavio.index.DefaultUniqueIndex
import org.dralavio.index.IntegerRangeUniqueIndex
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ViewsTest {
    /**
     * Rows 0 to lastRow by address, and the given column keys in order.
     */
    private fun recipe(lastRow: Int, vararg columns: String) = object : ReMappedRecipe<Int, String> {
        override fun buildRowIndex() = IntegerRangeUniqueIndex(0, lastRow)
        override fun buildColumnIndex() = DefaultUniqueIndex(*columns)
    }

    /** A view moved onto source by setDataFrame, then dropped. */
    private fun droppedView(source: TableModelDataFrame): WeakReference<*> {
        val view = ReMappedDataFrame(TableModelDataFrame(scoreModel()), recipe(1, "score"))
        view.setDataFrame(source)
        // Only this weak reference leaves the function, so the view can be collected while source
        // stays alive.
        return WeakReference(view)
    }

    @Test
    fun reMappedFrameSwitchesAndPassesChangesOn() {
        val model = scoreModel()
        // lastRow 1 shows two of the model's three rows, and only the score column.
        val view = ReMappedDataFrame(TableModelDataFrame(model), recipe(1, "score"))
        var events = 0
        view.addDataFrameListener { events++ }
        assertEquals(2, view.getRowCount())
        assertEquals(listOf("score"), view.columns().toList())

        // An edit to the model reaches the view's listener and reads back through the view.
        model.setValueAt(8, 0, 1)
        assertEquals(1, events)
        assertEquals(8, view.getValueAt(0, "score"))

        // Changing the recipe raises one event and widens the view to three rows.
        view.setRecipe(recipe(2, "name", "score"))
        assertEquals(2, events)
        assertEquals(3, view.getRowCount())

        val otherModel = scoreModel()
        // After the switch, edits to the old model no longer reach the view. Writes through the
        // view go to the new model and raise an event.
        view.setDataFrame(TableModelDataFrame(otherModel))
        assertEquals(3, events)
        model.setValueAt(9, 0, 1)
        assertEquals(3, events)
        view.setValueAt(0, "score", 6)
        assertEquals(6, otherModel.getValueAt(0, 1))
        assertEquals(4, events)

        val source = TableModelDataFrame(scoreModel())
        // The source here is an indexed frame over the score series, so the write through the view
        // is ignored and the value stays 1.
        val readOnly = ReMappedDataFrame(IndexedDataFrame(source.getRowIndex(), DefaultUniqueIndex("score"),
                arrayOf(source.getColumn("score")!!)), recipe(2, "score"))
        readOnly.setValueAt(0, "score", 6)
        assertEquals(1, readOnly.getValueAt(0, "score"))

        val kept = TableModelDataFrame(scoreModel())
        val dropped = droppedView(kept)
        // Up to 20 collection tries, after which a write to the source must not find the view
        // alive.
        repeat(20) { if (dropped.get() != null) System.gc() }
        kept.setValueAt(0, "score", 5)
        assertNull(dropped.get())
    }

    @Test
    fun wrappedFrameAddsDerivesAndModifiesColumns() {
        // The wrapped frame starts with no columns; each add call appends columns in order.
        val frame = WrappedDataFrame(TableModelDataFrame(scoreModel()))
        frame.addOriginalColumn("name")
        frame.addRenamedColumn("score", "points")
        // SumColumn adds the named columns: for row 1, 2 + 20 gives the Double 22.0 with class
        // Number. With only one column, it returns the value 2 unchanged.
        val total = WrappedDataFrame.SumColumn<Int, String, Any?>("total", "score", "bonus")
        val alone = WrappedDataFrame.SumColumn<Int, String, Any?>("alone", "score")
        // In this second model, row 1's name is set to z; the alias column reads name from it
        // under the key alias.
        val other = TableModelDataFrame(scoreModel().also { it.setValueAt("z", 1, 0) })
        frame.addDerivedColumn(total, alone, WrappedDataFrame.DataFrameColumn(other, "name", "alias"))
        assertEquals(listOf("name", "points", "total", "alone", "alias"), frame.columns().toList())
        assertEquals(2, frame.getValueAt(1, "points"))
        assertEquals(22.0, frame.getValueAt(1, "total"))
        assertEquals(2, frame.getValueAt(1, "alone"))
        assertEquals(Number::class, frame.getColumnClass("total"))
        assertEquals("z", frame.getValueAt(1, "alias"))
        // Address 3 is the fourth column, alone.
        assertEquals(alone, frame.getCalculatedColumnAt(3))

        // After alone is removed and total is replaced by doubled, doubled takes total's place in
        // the column order.
        frame.removeDerivedColumn(alone)
        val doubled = object : WrappedDataFrame.NamedTypedColumn<Int, Any?>("doubled", Int::class) {
            override fun getValue(dataFrame: WrappedDataFrame<Int, String, Any?>, row: Int): Any? =
                    dataFrame.getOriginalDataFrame().getValueAt(row, "score") as Int * 2

            // Sends an event for the given rows under the column's key, which the wrapped frame
            // passes on as a non-structural change to column doubled.
            fun changed(row: Int) = notifyColumnChanged(WrappedDataFrame.ColumnEvent(listOf(row), key))
        }
        frame.modifyColumn("total", doubled)
        assertEquals(listOf("name", "points", "doubled", "alias"), frame.columns().toList())
        assertEquals(4, frame.getValueAt(1, "doubled"))
        assertEquals(Int::class, frame.getColumnClass("doubled"))

        val events = mutableListOf<DataFrameEvent<Int, String>>()
        frame.addDataFrameListener { events += it }
        doubled.changed(2)
        assertEquals(listOf(2), events.single().affectedRows.toList())
        assertEquals(listOf("doubled"), events.single().affectedColumns!!.toList())
        assertFalse(events.single().isStructureChanged)

        val all = WrappedDataFrame(TableModelDataFrame(scoreModel()))
        all.addOriginalColumns()
        assertEquals(listOf("name", "score", "bonus"), all.columns().toList())
        assertEquals(30, all.getValueAt(2, "bonus"))

        // The source is switched before any column is added, so the original columns come from the
        // new two-row model, whose unset cell reads null.
        val switched = WrappedDataFrame(TableModelDataFrame(scoreModel()))
        switched.setDataFrame(TableModelDataFrame(DefaultTableModel(arrayOf<Any>("x"), 2).also { it.setValueAt("y", 1, 0) }))
        switched.addOriginalColumns()
        assertEquals(listOf("x"), switched.columns().toList())
        assertEquals(listOf(0, 1), switched.rows().toList())
        assertEquals("y", switched.getValueAt(1, "x"))
        assertNull(switched.getValueAt(0, "x"))
    }
}
