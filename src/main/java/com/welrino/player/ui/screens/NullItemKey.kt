package com.welrino.player.ui.screens

// Default per-item lambda: yields null for every item.
private object NullItemKey : (Any?) -> Nothing? {
    /**
     * The Nothing? return type fits any nullable key result, and null is the only possible value.
     */
    override fun invoke(item: Any?): Nothing? = null
}
