package com.welrino.player.ui

import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.data.db.FavoriteEntity
import com.welrino.player.data.network.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder

// Pull the saved lists from the sync server and apply them locally. If the server's
// updatedAt is not newer than the local sync time, only the sync signature is refreshed.
// On a device that has never synced, local and remote lists are merged and the union is
// pushed back; otherwise the remote lists replace the local ones.
internal suspend fun AppViewModel.pullSync(mac: String) {
    withContext(Dispatchers.IO) {
        fun encodeUrl(s: String): String = URLEncoder.encode(s, "UTF-8")

        val raw = Http.getText("https://player-sync.example/api/player/sync?mac=" + encodeUrl(mac))
        if (raw !is Http.TextResult.Ok) return@withContext // offline/unreachable — keep local
        val j = runCatching { JSONObject(raw.body) }.getOrNull() ?: return@withContext
        val remoteAt = j.optLong("updatedAt", 0L)
        val localAt = settings.syncAt.first()
        // Equal timestamps count as not newer. A missing updatedAt reads as 0 and never overwrites
        // local data.
        if (remoteAt <= localAt) {
            lastSyncedSig = computeSig(
                favorites.value, customGuide.value, repo.getUserCategoriesOnce(), settings.continueWatchingJson.first(),
            ) // nothing newer on the server — local is current
            return@withContext
        }

        val rFavs = ArrayList<FavoriteEntity>()
        j.optJSONArray("favorites")?.let { a ->
            for (i in 0 until a.length()) {
                val e = a.optJSONObject(i) ?: continue
                // Entries without a channelKey are dropped because it is the merge and identity
                // key.
                val ck = e.optString("channelKey").takeIf { it.isNotBlank() } ?: continue
                rFavs.add(
                    FavoriteEntity(
                        ck, e.optString("name"), e.optString("streamUrl"),
                        e.optString("logoUrl").ifBlank { null },
                        e.optString("tvgId").ifBlank { null },
                        e.optLong("addedAt", System.currentTimeMillis()),
                    ),
                )
            }
        }
        val rCustom = ArrayList<CustomGuideEntity>()
        j.optJSONArray("guideItems")?.let { a ->
            for (i in 0 until a.length()) {
                val e = a.optJSONObject(i) ?: continue
                val ck = e.optString("channelKey").takeIf { it.isNotBlank() } ?: continue
                rCustom.add(
                    CustomGuideEntity(
                        ck, e.optString("category").ifBlank { "My Channels" }, e.optString("name"),
                        e.optString("streamUrl"),
                        e.optString("logoUrl").ifBlank { null },
                        e.optString("tvgId").ifBlank { null },
                        e.optString("kind").ifBlank { "live" },
                        e.optLong("addedAt", System.currentTimeMillis()),
                    ),
                )
            }
        }
        val rCats = ArrayList<String>()
        j.optJSONArray("guideCategories")?.let { a ->
            for (i in 0 until a.length()) {
                a.optString(i).takeIf { it.isNotBlank() }?.let { rCats.add(it) }
            }
        }
        // A missing array becomes an empty list, which on a synced device clears local Continue
        // watching.
        val rCwJson = j.optJSONArray("continueWatching")?.toString() ?: "[]"

        // A local sync time of 0 means this device has never synced.
        val isDeviceFresh = localAt == 0L

        val finalFavs: List<FavoriteEntity>
        val finalCustom: List<CustomGuideEntity>
        val mergedCats: List<String>
        val mergedCw: String
        if (isDeviceFresh) {
            // Union the device + server lists by channelKey: the local favorite wins on
            // collision, and the guide item with the newest addedAt wins per channel.
            finalFavs = (repo.getFavoritesOnce() + rFavs).distinctBy { it.channelKey }
            finalCustom = (repo.getCustomGuideOnce() + rCustom).groupBy { it.channelKey }
                .map { (_, v) -> v.maxByOrNull { it.addedAt }!! }
            mergedCats = (repo.getUserCategoriesOnce() + rCats).distinct()
            mergedCw = unionContinueWatching(settings.continueWatchingJson.first(), rCwJson)
        } else {
            finalFavs = rFavs
            finalCustom = rCustom
            mergedCats = rCats
            mergedCw = rCwJson
        }

        repo.replaceFavorites(finalFavs)
        repo.replaceCustomGuide(finalCustom)
        // Persist categories (names only).
        repo.replaceGuideCategories(mergedCats)
        settings.setContinueWatching(mergedCw)
        _continueWatching.value = parseResume(mergedCw) // keep the live flow in sync
        // The sync time is stored only after every list is written, so if a write throws, the next
        // pull applies the server data again.
        settings.setSyncAt(remoteAt)

        // Signature of the state now stored locally, incl. Continue watching.
        lastSyncedSig = computeSig(finalFavs, finalCustom, mergedCats, mergedCw)
        if (!isDeviceFresh) return@withContext // remote lists were taken as they are — no push needed

        // Push the merged union back so the server also has the local items.
        runCatching { pushSync(mac) }
    }
}
