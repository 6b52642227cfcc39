/*
 * Covers plain and weak listeners on a table-model frame, including a weak listener that is
 * garbage collected, and the text printed for a frame and its schema. It also covers the
 * comparison of rows by one sort key and the numeric statistics of a column.
 */
package org.dralavio.dataframe

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.lang.ref.WeakReference
import javax.swing.table.DefaultTableModel
import org.dralavio.dataframe.printSchema as printSchemaOfDataFrame
import org.dralavio.index.DefaultUniqueIndex
import org.dralavio.series.ListSeries
import org.dralavio.series.Series
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FrameServicesTest {
    @Test
    fun listenersAreAddedAndRemoved() {
        val model = scoreModel()
        val frame = TableModelDataFrame(model)
        var plain = 0
        var weak = 0
        val plainListener = DataFrameListener<Int, String> { plain++ }
        val weakListener = DataFrameListener<Int, String> { weak++ }
        frame.addDataFrameListener(plainListener)
        frame.addWeakDataFrameListener(weakListener)
        // Both listeners hear this edit; the weak one is then removed by the ordinary remove call,
        // so only the plain one hears the next edit.
        model.setValueAt(5, 0, 1)
        frame.removeDataFrameListener(weakListener)
        model.setValueAt(6, 0, 1)
        assertEquals(2, plain)
        assertEquals(1, weak)

        // Once all listeners are removed, a further edit reaches none, and plain stays at 2.
        frame.removeDataFrameListeners()
        model.setValueAt(7, 0, 1)
        assertEquals(2, plain)
    }

    /**
     * The listener object is referenced only inside this function, so after it returns, only the
     * frame's weak registration and the returned probe still point at it.
     */
    private fun addCollectableListener(frame: DataFrame<Int, String, Any?>): WeakReference<Any> {
        val listener = object : DataFrameListener<Int, String> {
            override fun dataFrameChanged(event: DataFrameEvent<Int, String>) {}
        }
        frame.addWeakDataFrameListener(listener)
        return WeakReference(listener)
    }

    @Test
    fun collectedWeakListenerDropsItselfAtTheNextEvent() {
        val model = scoreModel()
        val frame = TableModelDataFrame(model)
        val probe = addCollectableListener(frame)
        var notified = 0
        // A plain listener is added so the frame still has someone to notify after the weak one is
        // gone.
        frame.addDataFrameListener { notified++ }
        // Up to 100 rounds of asking the collector to clear the probe; rounds after it is cleared
        // do nothing.
        repeat(100) {
            if (probe.get() != null) {
                System.gc()
                Thread.sleep(10)
            }
        }
        // Once the weak listener is collected, the two later edits must still reach the plain
        // listener exactly twice.
        assertNull(probe.get())
        model.setValueAt(5, 0, 1)
        model.setValueAt(6, 0, 1)
        assertEquals(2, notified)
    }

    /**
     * Sends standard output to a buffer while block runs, and puts the old stream back even if
     * block throws.
     */
    private fun captured(block: () -> Unit): String {
        val out = System.out
        val buffer = ByteArrayOutputStream()
        System.setOut(PrintStream(buffer, true))
        try {
            block()
        } finally {
            System.setOut(out)
        }
        return buffer.toString()
    }

    @Test
    fun printAndPrintSchemaWriteToStandardOutput() {
        val model = scoreModel()
        // Names longer than 19 characters are cut to 16 characters plus "...". Setting rowCount to
        // 1 keeps only row a.
        model.setColumnIdentifiers(arrayOf("a name longer than nineteen", "score", "bonus"))
        model.rowCount = 1
        val frame = TableModelDataFrame(model)
        val schema = "a name longer th...: String\nscore: Int\nbonus: Int\n"
        assertEquals(schema, captured { frame.printSchema() })
        // The schema is printed both by the member function and by the extension imported under
        // another name, and the two must match.
        assertEquals(schema, captured { frame.printSchemaOfDataFrame() })
        // Each printed cell is padded to 20 characters: "score" plus 15 spaces, and the cut name
        // plus one space.
        assertEquals("a name longer th... score               bonus\n" +
                "a                   1                   10\n", captured { frame.print() })
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun singleSortKeyOrdersRowsByItsColumn() {
        // The values mix Int, Double, Long, null and strings, so comparisons cross number types
        // and kinds of value.
        val values = ListSeries(listOf(2, 2.5, 3L, null, "apple", "pear"))
        val frame = IndexedDataFrame(DefaultUniqueIndex<Any?>(0, 1, 2, 3, 4, 5), DefaultUniqueIndex("v"),
                arrayOf<Series<Any?, Any?>>(values)) as AbstractDataFrame<Any?, String, Any>
        val ascending = SingleSortKey("v", SortOrder.ASCENDING)
        // 2 < 2.5, 3L > 2.5, null sorts before 2, and "pear" sorts after "apple".
        assertTrue(ascending.compare(frame, 0, 1) < 0)
        assertTrue(ascending.compare(frame, 2, 1) > 0)
        assertTrue(ascending.compare(frame, 3, 0) < 0)
        assertTrue(ascending.compare(frame, 5, 4) > 0)
        assertEquals(0, ascending.compare(frame, 3, 3))
        // DESCENDING gives the negation of the ascending result.
        assertEquals(-ascending.compare(frame, 4, 5), SingleSortKey("v", SortOrder.DESCENDING).compare(frame, 4, 5))
        // With UNSORTED, the comparison gives -2 even for rows 98 and 99, which are not in the
        // frame.
        assertEquals(-2, SingleSortKey("v", SortOrder.UNSORTED).compare(frame, 98, 99))

        assertEquals(SingleSortKey("v", SortOrder.ASCENDING), ascending)
        assertEquals(SingleSortKey("v", SortOrder.ASCENDING).hashCode(), ascending.hashCode())
        assertNotEquals(SingleSortKey("v", SortOrder.DESCENDING), ascending)
    }

    @Test
    @Suppress("DEPRECATION")
    fun columnStatisticsSkipNaNInfinitiesAndNonNumbers() {
        // Only 1.5, 2.5f, 3 and 4L count, since NaN, the infinities and the string "7" are
        // skipped. That gives sum 11.0 over count 4, with min kept as the Double 1.5 and max as
        // the Long 4L.
        val model = DefaultTableModel(arrayOf<Any>("v"), 0)
        for (value in listOf<Any>(1.5, 2.5f, 3, 4L, Double.NaN, Double.POSITIVE_INFINITY, Float.NaN, Float.NEGATIVE_INFINITY, "7")) {
            model.addRow(arrayOf(value))
        }
        assertEquals(ColumnStatistics(1.5, 4L, 11.0, 4), DataFrameHelper.getColumnStatistics(TableModelDataFrame(model), "v"))
    }
}
