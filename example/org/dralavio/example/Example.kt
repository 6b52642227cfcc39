/*
 * Builds a three-row table model of cities and prints it as a frame, then again with rows keyed by
 * city. It then links the cities by labelled undirected edges and prints Lyon's neighbours.
 */
package org.dralavio.example

import javax.swing.table.DefaultTableModel
import org.dralavio.dataframe.TableModelDataFrame
import org.dralavio.network.SimpleGraph

fun main() {
    val model = DefaultTableModel(arrayOf("city", "country", "population"), 0)
    model.addRow(arrayOf<Any>("Lyon", "France", 522_000))
    model.addRow(arrayOf<Any>("Geneva", "Switzerland", 203_000))
    model.addRow(arrayOf<Any>("Turin", "Italy", 848_000))
    val frame = TableModelDataFrame(model)
    frame.print()

    println()
    val byCity = frame.reindexRowsUsingColumn("city")
    byCity.print()
    println("Rows of the reindexed frame: " + byCity.rows().joinToString())

    val graph = SimpleGraph<String, String>()
    graph.addUndirectedEdge("Lyon", "Geneva", "A40")
    graph.addUndirectedEdge("Lyon", "Turin", "A43")
    graph.addUndirectedEdge("Geneva", "Turin", "A5")
    println()
    // Each edge touching Lyon gives its other end, in the order the edges were added: Geneva, then
    // Turin.
    println("Neighbours of Lyon: " + graph.getNeighbors("Lyon").joinToString())
}
