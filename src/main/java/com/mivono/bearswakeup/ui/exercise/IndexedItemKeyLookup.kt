/*
 * Maps an index to a key computed from both the index and the exercise at it.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.Exercise

class IndexedItemKeyLookup(
    private val key: (Int, Any) -> Any,
    private val items: List<Exercise>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
