/*
 * Maps an index to a content type by passing items[index] to contentType.
 */
package com.welrino.player.ui.screens

private class ChannelItemsTypeFn(
    private val contentType: (kotlin.Any) -> kotlin.Any?,
    private val items: kotlin.collections.List<kotlin.Any>,
) : (kotlin.Int) -> kotlin.Any? {
    override fun invoke(index: kotlin.Int): kotlin.Any? = contentType(items[index])
}
