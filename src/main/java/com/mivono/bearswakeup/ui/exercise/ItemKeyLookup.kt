/*
 * Maps an index to the key computed from the exercise at that position.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.Exercise

class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Exercise>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
