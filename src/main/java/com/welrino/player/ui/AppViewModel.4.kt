package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welrino.player.billing.PlayBilling
import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.data.db.FavoriteEntity
import com.welrino.player.data.network.Http
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared ViewModel. This part builds the cloud-sync payload, reports play purchases
 * and reads/writes the JSON stores for resume points, reminders and scheduled recordings.
 */
class AppViewModel(
    app: Application,
    internal val repo: PlaylistRepository,
    val settings: SettingsStore,
) : AndroidViewModel(app) {

    /** Signature of the library state last pushed successfully. */
    internal var lastSyncedSig: String? = null

    /**
     * Non-object entries are skipped. Missing fields become "" or 0. Unparsable text gives an
     * empty list.
     */
    internal fun parseResume(s: String): List<Resume> = runCatching {
        val array = JSONArray(s)
        (0 until array.length()).mapNotNull { i ->
            array.optJSONObject(i)?.let { o ->
                Resume(
                    o.optString("key"), o.optString("name"), o.optString("icon"),
                    o.optString("playUrl"), o.optLong("pos"), o.optLong("dur"),
                )
            }
        }
    }.getOrDefault(emptyList())

    internal fun parseScheduledRecs(s: String): List<ScheduledRec> = runCatching {
        val array = JSONArray(s)
        (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            ScheduledRec(
                o.optString("channelKey"), o.optString("streamUrl"), o.optString("name"),
                o.optString("title"), o.optLong("startMs"), o.optLong("durationMs"),
            )
        }
    }.getOrDefault(emptyList())

    internal suspend fun pullSync(mac: String) {
        withContext(Dispatchers.IO) { pullSyncFromServer(mac) }
    }

    /** Uploads favourites, guide items, guide categories and continue-watching for [mac]. */
    internal suspend fun pushSync(mac: String) {
        withContext(Dispatchers.IO) {
            // All four sources are read before the payload is built, so the upload reflects one
            // snapshot.
            val favorites = repo.getFavoritesOnce()
            val guideItems = repo.getCustomGuideOnce()
            val categories = repo.getUserCategoriesOnce()
            val continueWatching = settings.continueWatchingJson.first()
            val now = System.currentTimeMillis()
            val payload = JSONObject()
            payload.put("mac", mac)
            payload.put("updatedAt", now)
            val favArray = JSONArray()
            for (f in favorites) {
                // A null logo or tvg id is sent as an empty string.
                favArray.put(
                    JSONObject().put("channelKey", f.channelKey).put("name", f.name)
                        .put("streamUrl", f.streamUrl).put("logoUrl", f.logoUrl ?: "")
                        .put("tvgId", f.tvgId ?: "").put("addedAt", f.addedAt)
                )
            }
            payload.put("favorites", favArray)
            val guideArray = JSONArray()
            for (g in guideItems) {
                guideArray.put(
                    JSONObject().put("channelKey", g.channelKey).put("category", g.category)
                        .put("name", g.name).put("streamUrl", g.streamUrl)
                        .put("logoUrl", g.logoUrl ?: "").put("tvgId", g.tvgId ?: "")
                        .put("kind", g.kind).put("addedAt", g.addedAt)
                )
            }
            payload.put("guideItems", guideArray)
            val categoryArray = JSONArray()
            for (c in categories) categoryArray.put(c)
            payload.put("guideCategories", categoryArray)
            // An unparsable local list is sent as empty rather than aborting the push.
            payload.put("continueWatching", runCatching { JSONArray(continueWatching) }.getOrElse { JSONArray() })
            // The sync time and signature change only when the post succeeds, so a failed push
            // leaves them as they were. The signature is built from the same snapshots that were
            // sent, not from a fresh read.
            if (Http.postJson("https://sync-service.example/api/player/sync", payload.toString())) {
                settings.setSyncAt(now)
                lastSyncedSig = computeSig(favorites, guideItems, categories, continueWatching)
            }
        }
    }

    private suspend fun reportPlay(r: PlayBilling.Result): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val body = JSONObject().put("mac", deviceMac())
                .put("productId", r.productId).put("purchaseToken", r.token)
                .put("orderId", r.orderId)
            val request = Request.Builder()
                .url("https://sync-service.example/api/player/play-purchase")
                .method("POST", body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            // Any HTTP response counts as success because the status is never checked. Only a
            // thrown exception becomes a failed Result. Closing the response releases the
            // connection.
            Http.client.newCall(request).execute().close()
        }
    }

    /**
     * The keys, including "pos" and "dur", must match the ones parseResume reads.
     */
    private fun serializeResume(list: List<Resume>): String {
        val array = JSONArray()
        for (r in list) {
            array.put(
                JSONObject().put("key", r.key).put("name", r.name).put("icon", r.icon)
                    .put("playUrl", r.playUrl).put("pos", r.positionMs).put("dur", r.durationMs)
            )
        }
        return array.toString()
    }

    /** Merges two continue-watching lists, first occurrence of each key wins, capped at 30. */
    internal fun unionContinueWatching(local: String, remote: String): String = runCatching {
        // Entries that are not objects or have a blank key are dropped. If either string is not a
        // JSON array, the whole merge falls back to local, or "[]" when local is blank.
        fun addFrom(seen: HashSet<String>, out: JSONArray, json: String) {
            // A blank string counts as an empty list rather than a parse error.
            val array = JSONArray(if (json.isBlank()) "[]" else json)
            for (i in 0 until array.length()) {
                val o = array.optJSONObject(i) ?: continue
                val key = o.optString("key")
                if (key.isNotBlank() && !seen.contains(key)) {
                    seen.add(key)
                    out.put(o)
                }
            }
        }
        val merged = JSONArray()
        val seen = HashSet<String>()
        // Local entries go in first, so on a duplicate key the local copy wins over the remote
        // one.
        addFrom(seen, merged, local)
        addFrom(seen, merged, remote)
        // Merge order decides what survives the cap. With 25 local and 10 new remote entries, all
        // 25 local and the first 5 remote are kept.
        if (merged.length() <= 30) {
            merged.toString()
        } else {
            val capped = JSONArray()
            for (i in 0 until 30) capped.put(merged.get(i))
            capped.toString()
        }
    }.getOrElse { if (local.isBlank()) "[]" else local }

    private suspend fun writeReminders(list: List<Reminder>) {
        val array = JSONArray()
        for (r in list) {
            array.put(
                JSONObject().put("channelKey", r.channelKey).put("streamUrl", r.streamUrl)
                    .put("name", r.name).put("logoUrl", r.logoUrl).put("title", r.title)
                    .put("startMs", r.startMs)
            )
        }
        settings.setReminders(array.toString())
    }

    /**
     * These keys must match the ones parseScheduledRecs reads.
     */
    internal suspend fun writeScheduledRecs(list: List<ScheduledRec>) {
        val array = JSONArray()
        for (rec in list) {
            array.put(
                JSONObject().put("channelKey", rec.channelKey).put("streamUrl", rec.streamUrl)
                    .put("name", rec.name).put("title", rec.title).put("startMs", rec.startMs)
                    .put("durationMs", rec.durationMs)
            )
        }
        settings.setScheduledRecs(array.toString())
    }
}
