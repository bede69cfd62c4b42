package com.mivono.bearswakeup.ui.exercise

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.mivono.bearswakeup.model.Exercise

class GridSpanLookup(
    private val span: LazyGridItemSpanScope.(Any) -> GridItemSpan,
    private val items: List<Exercise>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Calls span with scope as receiver on the item at index, which must be valid.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
