/*
 * Derives a sync signature through computeSig from the favorite and custom-guide lists and two
 * other flows.
 */
package com.welrino.player.ui

import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.data.db.FavoriteEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * combine emits nothing until each of the four flows has emitted once, then recomputes on every
 * later emission.
 */
fun AppViewModel.syncSignatureFlow(
    favs: Flow<List<FavoriteEntity>>,
    gus: Flow<List<CustomGuideEntity>>,
    hcf: Flow<List<String>>,
    sp: Flow<String>
) = combine(favs, gus, hcf, sp) { f, g, h, s -> computeSig(f, g, h, s) }
