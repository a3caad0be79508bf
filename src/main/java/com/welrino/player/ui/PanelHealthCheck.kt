package com.welrino.player.ui

import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.data.network.PanelDirect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Interroge `PanelDirect.gatewayHealthy` sur la source de la playlist.
suspend fun panelGatewayHealthy(pd: PanelDirect, p: PlaylistEntity) =
    withContext(Dispatchers.IO) { pd.gatewayHealthy(p.source) }
