/*
 * When no stream credentials are cached, takes them from the first channel's URL and stores them
 * both in memory and in settings.
 */
package com.welrino.player.ui

import com.welrino.player.data.db.ChannelEntity
import kotlinx.coroutines.flow.FlowCollector

class StreamCredsCollector(private val model: AppViewModel) : FlowCollector<List<ChannelEntity>> {
    override suspend fun emit(value: List<ChannelEntity>) {
        // Once set, later emissions are ignored until something clears it back to null.
        if (model._creds.value == null) {
            val extracted = model.extractCreds(value.firstOrNull()?.streamUrl)
            if (extracted != null) {
                model._creds.value = extracted
                model.settings.setStreamCreds(extracted.first, extracted.second)
            }
        }
    }
}
