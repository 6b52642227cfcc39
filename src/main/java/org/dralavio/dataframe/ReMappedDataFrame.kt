/*
 * Presents a data frame whose row and column indexes come from a recipe, while every value, class
 * lookup and write goes to a wrapped frame. Both indexes are built lazily and cached until the
 * wrapped frame changes, a different frame is set, or a different recipe is set. Each of these
 * clears both caches and then fires a structure-changed event to this frame's own listeners. The
 * listener is added through addWeakDataFrameListener and held in a field, so it stays reachable as
 * long as this object does.
 */
package org.dralavio.dataframe

import kotlin.reflect.KClass
import org.dralavio.index.UniqueIndex

/**
 * The Remapped DataFrame.
 */
open class ReMappedDataFrame<R, C, V>(
    originalDataFrame: DataFrame<R, C, V>,
    private var recipe: ReMappedRecipe<R, C>) : AbstractMutableDataFrame<R, C, V>(), MutableDataFrame<R, C, V> {

    private var originalDataFrame: DataFrame<R, C, V> = originalDataFrame

    open fun getOriginalDataFrame(): DataFrame<R, C, V> {
        return originalDataFrame
    }

    open fun setOriginalDataFrame(originalDataFrame: DataFrame<R, C, V>) {
        this.originalDataFrame = originalDataFrame
    }

    /**
     * Null means the index must be rebuilt from the recipe on the next getColumnIndex call;
     * invalidate resets both caches together.
     */
    var cacheColumnIndex: UniqueIndex<C>? = null

    var cacheRowIndex: UniqueIndex<R>? = null

    private val dataFrameListener = object : DataFrameListener<R, C> {
        override fun dataFrameChanged(event: DataFrameEvent<R, C>) {
            originalDataFrameChanged()
        }
    }

    init {
        this.originalDataFrame.addWeakDataFrameListener(dataFrameListener)
    }

    /**
     * Indexes come from the recipe, not from the wrapped frame, and the cached one is returned
     * until invalidate runs.
     */
    override fun getColumnIndex(): UniqueIndex<C> {
        if (cacheColumnIndex == null) {
            cacheColumnIndex = recipe.buildColumnIndex()
        }
        return cacheColumnIndex!!
    }

    override fun getRowIndex(): UniqueIndex<R> {
        if (cacheRowIndex == null) {
            cacheRowIndex = recipe.buildRowIndex()
        }
        return cacheRowIndex!!
    }

    fun setDataFrame(dataFrame: DataFrame<R, C, V>) {
        // Identity check, so setting the same frame again fires no event.
        if (originalDataFrame !== dataFrame) {
            // Detach from the old frame first so its later changes no longer clear this frame's
            // caches.
            originalDataFrame.removeDataFrameListener(dataFrameListener)
            originalDataFrame = dataFrame
            originalDataFrame.addWeakDataFrameListener(dataFrameListener)

            // Caches are cleared before notifying, so listeners that read the indexes during the
            // event get freshly built ones.
            invalidate()
            scheduleUpdate()
        }
    }

    fun setRecipe(recipe: ReMappedRecipe<R, C>) {
        if (this.recipe !== recipe) {
            this.recipe = recipe

            invalidate()
            scheduleUpdate()
        }
    }

    protected fun originalDataFrameChanged() {
        invalidate()
        scheduleUpdate()
    }

    protected fun invalidate() {
        cacheRowIndex = null
        cacheColumnIndex = null
    }

    protected fun scheduleUpdate() {
        updateImmediately()
    }

    protected fun updateImmediately() {
        // Empty row and column lists with the structure flag set tell listeners to treat
        // everything as changed.
        notifyDataFrameChanged(DataFrameEvent(emptyList(), emptyList(), true))
    }

    public override fun getRowClass(row: R): KClass<*>? {
        return originalDataFrame.getRowClass(row)
    }

    public override fun getColumnClass(column: C): KClass<*> {
        return originalDataFrame.getColumnClass(column)
    }

    override fun getValueAt(row: R, column: C): V {
        return originalDataFrame.getValueAt(row, column)
    }

    override fun setValueAt(row: R, column: C, value: V) {
        // Writes reach the wrapped frame only when it is mutable; otherwise the value is dropped
        // without error.
        if (originalDataFrame is MutableDataFrame<*, *, *>) {
            (originalDataFrame as MutableDataFrame<R, C, V>).setValueAt(row, column, value)
        }
    }
}
