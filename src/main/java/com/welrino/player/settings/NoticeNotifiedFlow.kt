/*
 * Exposes the notice-notified string as a flow by passing each source preferences snapshot through
 * NoticeNotifiedCollector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoticeNotifiedFlow(private val source: Flow<Preferences>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(NoticeNotifiedCollector(collector))
    }
}
