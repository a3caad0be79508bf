package com.welrino.player.ui

import com.welrino.player.data.db.ChannelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Un flow qui émet l'URL de base MAC du compte ACTUEL (= celui dont les identifiants
// sont actifs). Priorité : le premier salon du BON compte (creds == _creds) ayant une URL,
// sinon le premier salon ayant une URL.
fun AppViewModel.currentAccountBase(channels: Flow<List<ChannelEntity>>) = channels.map { list ->
    val creds = _creds.value
    val own = if (creds != null) {
        list.firstOrNull { !it.streamUrl.isBlank() && extractCreds(it.streamUrl) == creds }
    } else null
    // Without active credentials or a matching channel, any channel with a URL is used; if none
    // exists, baseOf receives null.
    val ch = own ?: list.firstOrNull { !it.streamUrl.isBlank() }
    baseOf(ch?.streamUrl)
}
