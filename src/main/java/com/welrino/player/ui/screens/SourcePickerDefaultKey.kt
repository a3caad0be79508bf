package com.welrino.player.ui.screens

// Default per-item lambda for the picker list: yields null for every item.
object SourcePickerDefaultKey : (Any?) -> Any? {
    /**
     * The return type narrows to Nothing?, which still satisfies the Any? signature.
     */
    override fun invoke(item: Any?): Nothing? = null
}
