package com.welrino.player.ui.screens

/** Default content type: always null. */
object ItemsNullContentType : (Any?) -> Nothing? {
    /**
     * Every item shares the null content type, whatever it is.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
