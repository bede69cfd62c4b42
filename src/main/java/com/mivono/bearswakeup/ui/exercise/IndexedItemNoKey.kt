package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.Exercise

class IndexedItemNoKey(
    private val items: List<Exercise>,
) : (Int) -> Any? {
    // Reads the item at the index but supplies no value for it.
    override fun invoke(index: Int): Any? {
        // Still throws for an out-of-range index before null is returned.
        items[index]
        return null
    }
}
