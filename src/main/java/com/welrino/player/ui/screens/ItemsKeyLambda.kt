package com.welrino.player.ui.screens

/** Maps an item index to the key of the item at that index. */
class ItemsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws; key receives the item, not the index.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
