package org.dralavio.dataframe

/**
 * affectedColumns may be null. When isStructureChanged is true, listeners requery everything
 * anyway.
 */
class DataFrameEvent<R, C>(val affectedRows: Iterable<R>,
                           val affectedColumns: Iterable<C>?,
                           /*
 * If true, the structure of the DataFrame has changed and
 * listeners should requery all data.
 */
                           val isStructureChanged: Boolean)
