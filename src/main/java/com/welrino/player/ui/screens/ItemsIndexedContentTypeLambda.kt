package com.welrino.player.ui.screens

/** Default indexed content type: reads the item and returns null. */
class ItemsIndexedContentTypeLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Always null, yet items[index] is still read, so an out-of-range index throws.
     */
    override fun invoke(index: Int) =
        items[index]?.let { null }
}
