/*
 * Covers frames read through a Swing table model: an indexed frame built from a table frame's
 * columns, and the table frame's tracking of model edits and structure changes with the events it
 * sends. It also covers reindexing rows by one column or by several, with the key column kept or
 * dropped.
 */
package org.dralavio.dataframe

import javax.swing.table.DefaultTableModel
import org.dralavio.index.DefaultUniqueIndex
import org.dralavio.index.MultiKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Names a, b, c with scores 1, 2, 3 and bonuses 10, 20, 30; the number columns are Integer. */
fun scoreModel(): DefaultTableModel {
    val model = object : DefaultTableModel(arrayOf<Any>("name", "score", "bonus"), 0) {
        // Overriding the column class makes the frame report String and Int, where the default
        // model would answer Object for every column.
        override fun getColumnClass(column: Int): Class<*> = if (column == 0) String::class.java else Integer::class.java
    }
    model.addRow(arrayOf<Any>("a", 1, 10))
    model.addRow(arrayOf<Any>("b", 2, 20))
    model.addRow(arrayOf<Any>("c", 3, 30))
    return model
}

class TableModelDataFrameTest {
    @Test
    fun indexedDataFrameReadsThroughItsSeries() {
        val source = TableModelDataFrame(scoreModel())
        // The indexed frame shares the source's row index and takes two of its column series, in
        // the order of its own column index.
        val frame = IndexedDataFrame(source.getRowIndex(), DefaultUniqueIndex("name", "score"),
                arrayOf(source.getColumn("name")!!, source.getColumn("score")!!))

        assertEquals("b", frame.getValueAt(1, "name"))
        assertEquals(listOf(0, 1, 2), frame.rows().toList())
        assertEquals(listOf("name", "score"), frame.columns().toList())
        assertEquals("score", frame.getColumnKey(1))
        assertEquals(1, frame.getColumnAddress("score"))
        assertEquals(2, frame.getRowKey(2))
        assertEquals(3, frame.getRowCount())
        assertEquals(2, frame.getColumnCount())
        assertEquals(Int::class, frame.getColumnClass("score"))
        val scores = frame.getColumn("score")
        // A write to the source shows through the series fetched earlier, so the series reads the
        // model at call time.
        source.setValueAt(2, "score", 9)
        assertEquals(9, scores[2])
        assertEquals(Int::class, scores.getType())
    }

    @Test
    fun tableModelFrameFollowsItsModel() {
        val model = scoreModel()
        val frame = TableModelDataFrame(model)
        val events = mutableListOf<DataFrameEvent<Int, String>>()
        // Every event is collected, so later steps can inspect the last one.
        frame.addDataFrameListener { events += it }

        assertEquals(listOf("name", "score", "bonus"), frame.columns().toList())
        assertEquals(String::class, frame.getColumnClass("name"))
        assertEquals(20, frame.getValueAt(1, "bonus"))
        assertEquals(listOf(0, 1, 2), frame.rows().toList())

        // A write through the frame reaches the model and raises one event for row 1 and column
        // score, not marked as a structure change.
        frame.setValueAt(1, "score", 7)
        assertEquals(7, model.getValueAt(1, 1))
        val update = events.single()
        assertEquals(listOf(1), update.affectedRows.toList())
        assertEquals(listOf("score"), update.affectedColumns!!.toList())
        assertFalse(update.isStructureChanged)

        // A row added to the model directly is reported as a structure change, and rows, row count
        // and column series all grow to four.
        model.addRow(arrayOf<Any>("d", 4, 40))
        assertTrue(events.last().isStructureChanged)
        assertEquals(4, frame.getRowCount())
        assertEquals(listOf(0, 1, 2, 3), frame.rows().toList())
        assertEquals("d", frame.getValueAt(3, "name"))
        assertEquals(4, frame.getColumn("name")!!.size())
        model.setValueAt(null, 3, 0)
        assertNull(frame.getValueAt(3, "name"))

        // A whole-data change reports all four rows, with affectedColumns null.
        model.fireTableDataChanged()
        assertEquals(listOf(0, 1, 2, 3), events.last().affectedRows.toList())
        assertNull(events.last().affectedColumns)

        // After the model is emptied, the frame has no rows.
        model.rowCount = 0
        assertEquals(0, frame.getRowCount())
        assertTrue(frame.rows().none())
    }

    @Test
    fun reindexedFramesReadAndWriteTheSourceRow() {
        val model = scoreModel()
        val frame = TableModelDataFrame(model)

        // Rows are keyed by the name values in model order, and a write under a name key reaches
        // the model row it came from.
        val byName = frame.reindexRowsUsingColumn("name")
        assertEquals(listOf("a", "b", "c"), byName.rows().toList())
        assertEquals(20, byName.getValueAt("b", "bonus"))
        byName.setValueAt("b", "bonus", 25)
        assertEquals(25, model.getValueAt(1, 2))

        // Key parts follow the order of the columns passed, so (3, "c") finds row c, while the
        // reversed ("c", 3) gives address -1.
        val byScoreAndName = frame.reindexRowsUsingColumns("score", "name")
        assertEquals(30, byScoreAndName.getValueAt(MultiKey(arrayOf(3, "c")), "bonus"))
        assertEquals(-1, byScoreAndName.getRowAddress(MultiKey(arrayOf("c", 3))))

        // The boolean keeps or drops the key column. With it dropped, the other columns still read
        // and write the model through the name key.
        val kept = frame.reindexRowsUsingColumnDefault(true, "name")
        assertEquals(listOf("name", "score", "bonus"), kept.columns().toList())
        val dropped = frame.reindexRowsUsingColumnDefault(false, "name")
        assertEquals(listOf("score", "bonus"), dropped.columns().toList())
        assertEquals(3, dropped.getValueAt("c", "score"))
        dropped.setValueAt("a", "score", 5)
        assertEquals(5, model.getValueAt(0, 1))
    }
}
