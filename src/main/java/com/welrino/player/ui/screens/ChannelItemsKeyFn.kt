/*
 * Maps an index to a key by reading items[index] and passing it to key.
 */
package com.welrino.player.ui.screens

private class ChannelItemsKeyFn(
    private val key: (kotlin.Any) -> kotlin.Any,
    private val items: kotlin.collections.List<kotlin.Any>,
) : (kotlin.Int) -> kotlin.Any {
    override fun invoke(index: kotlin.Int): kotlin.Any = key(items[index])
}
