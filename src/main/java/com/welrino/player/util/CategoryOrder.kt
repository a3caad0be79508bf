package com.welrino.player.util

/**
 * Puts the categories named in an order list at the top, keeping the rest in their
 * original order.
 */
object CategoryOrder {
    /** Categories from [order] that are present first (in [order]'s order), then the rest in load order. */
    fun apply(cats: List<String>, order: List<String>): List<String> {
        if (order.isEmpty()) return cats
        val present = cats.toHashSet()
        val starred = order.filter { it in present }.toHashSet()
        return order.filter { it in present } + cats.filter { it !in starred }
    }
}
