package com.mivono.bearswakeup.ui.exercise

// Default lookup that yields no value for any item.
object DefaultItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets the same null.
     */
    override fun invoke(item: Any?): Any? = null
}
