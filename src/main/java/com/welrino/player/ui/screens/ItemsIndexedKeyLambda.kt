package com.welrino.player.ui.screens

/** Maps an index to the key computed from that index and its item. */
class ItemsIndexedKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The key receives both the index and its item; an out-of-range index throws.
     */
    override fun invoke(index: Int) =
        key(index, items[index])
}
