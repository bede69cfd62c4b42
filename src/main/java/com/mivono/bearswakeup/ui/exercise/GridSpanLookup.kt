package com.mivono.bearswakeup.ui.exercise

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.mivono.bearswakeup.model.Exercise

class GridSpanLookup(
    private val span: LazyGridItemSpanScope.(Any) -> GridItemSpan,
    private val items: List<Exercise>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Calls span with p1 as receiver on the item at p2, which must be a valid index.
     */
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan = span(p1, items[p2])
}
