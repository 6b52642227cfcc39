/*
 * A single-method callback that receives each change event of a frame.
 */
package org.dralavio.dataframe

fun interface DataFrameListener<R, C> {
    fun dataFrameChanged(event: DataFrameEvent<R, C>)
}
