package com.welrino.player.lineup

import androidx.room.withTransaction
import com.welrino.player.data.db.ChannelAliasEntity
import com.welrino.player.data.db.ChannelNetworkEntity
import com.welrino.player.data.db.MasterLineupEntity
import com.welrino.player.data.db.WelriNoDatabase
import com.welrino.player.data.network.Http
import com.welrino.player.data.parser.ParsedChannel
import com.welrino.player.settings.SettingsStore
import com.welrino.player.util.Logx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * The runtime brain of the curated lineup feature. It owns three concerns:
 *
 *  1. The channel directory + master order, kept fresh from the server.
 *  2. Alias-based channel recognition — both on the fly and by re-tagging the whole
 *     catalog in place.
 *  3. Fetching the published lineup from the server and publishing this TV's order.
 */
class LineupRepository(
    private val db: WelriNoDatabase,
    private val settings: SettingsStore
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Serialise re-recognition so two passes can't interleave their updates.
    private val recogLock = Mutex()

    val directory: StateFlow<ChannelDirectory> =
        combine(db.lineupDao().observeNetworks(), db.lineupDao().observeAliases()) { nets, aliases ->
            buildDirectory(nets, aliases)
        }.stateIn(scope, SharingStarted.Eagerly, ChannelDirectory.builtIn())

    val lineup: StateFlow<Lineup> =
        combine(
            db.lineupDao().observeLineup(SRC_SERVER),
            db.lineupDao().observeLineup(SRC_DEVICE),
            settings.lineupOverride,
            settings.lineupVersion
        ) { server, device, useOverride, version ->
            val active = when {
                useOverride && device.isNotEmpty() -> Lineup(
                    device.map { it.networkId },
                    device.filter { it.hidden }.map { it.networkId }.toSet(),
                    SRC_DEVICE, version
                )
                server.isNotEmpty() -> Lineup(
                    server.map { it.networkId },
                    server.filter { it.hidden }.map { it.networkId }.toSet(),
                    SRC_SERVER, version
                )
                else -> Lineup.BUILT_IN
            }
            active
        }.stateIn(scope, SharingStarted.Eagerly, Lineup.BUILT_IN)

    // ── Recognition (instant) ────────────────────────────────────────────────

    /** Map one channel's raw name/tvg-id to a curated network (or none). */
    fun recognize(channel: ParsedChannel): Recognition =
        directory.value.recognize(channel.name, channel.tvgId, channel.groupTitle)

    // ── Re-recognition (in place) ────────────────────────────────────────────

    /**
     * Re-tag EVERY channel in the catalog against the current directory. One
     * transaction; only rows whose result changed are touched. Returns the number
     * of channels whose mapping changed.
     *
     * Called after aliases or the server lineup change so they take effect.
     */
    suspend fun recognizeAll(): Int = withContext(Dispatchers.IO) {
        recogLock.withLock {
            val dir = directory.value
            val all = db.channelDao().getAllOnce()
            val updates = ArrayList<Pair<Long, Recognition>>()
            for (c in all) {
                val r = dir.recognize(c.name, c.tvgId, c.groupTitle)
                val label = ChannelNormalizer.variantLabel(r.normalized)
                if (r.networkId != c.networkId || label != c.variantLabel ||
                    r.normalized.qualityRank != c.qualityRank ||
                    r.normalized.core != c.coreName || r.normalized.isHeader != c.isHeader
                ) updates.add(c.id to r)
            }
            var changed = 0
            if (updates.isNotEmpty()) {
                db.withTransaction {
                    for ((id, r) in updates) {
                        db.channelDao().setRecognition(
                            id, r.networkId,
                            ChannelNormalizer.variantLabel(r.normalized),
                            r.normalized.qualityRank, r.normalized.core, r.normalized.isHeader
                        )
                        changed++
                    }
                }
            }
            Logx.i("Lineup: re-recognised ${all.size} channels, $changed updated")
            changed
        }
    }

    // ── Device aliases (instant local recognition) ───────────────────────────

    suspend fun addAlias(rawName: String, networkId: String, country: String = ""): Unit =
        withContext(Dispatchers.IO) {
            val key = ChannelNormalizer.aliasKey(rawName)
            if (key.isBlank() || directory.value.network(networkId) == null) return@withContext
            db.lineupDao().upsertAlias(ChannelAliasEntity(SRC_DEVICE, key, networkId, country))
            // Wait for the directory to rebuild to include the alias, then re-tag.
            directory.first { it.aliasKeys().contains(key) }
            recognizeAll()
        }

    suspend fun deviceAliases(): List<ChannelAliasEntity> = withContext(Dispatchers.IO) {
        db.lineupDao().getAliases().filter { it.source == SRC_DEVICE }
    }

    suspend fun removeAlias(aliasKey: String): Int = withContext(Dispatchers.IO) {
        db.lineupDao().removeAlias(SRC_DEVICE, aliasKey)
        // Wait for the directory to rebuild without the alias (a network may still list it), then re-tag.
        withTimeoutOrNull(2_000) { directory.first { aliasKey !in it.aliasKeys() } }
        recognizeAll()
    }

    // ── Server lineup: fetch + apply ─────────────────────────────────────────

    /**
     * Fetch the published lineup and apply it if newer. Best-effort: returns false
     * on any failure without touching state.
     *
     * @param force apply even if the server's version isn't newer (used right after
     *              this device publishes, to land its own order).
     * @return true if a payload was applied.
     */
    suspend fun fetchRemote(force: Boolean = false): Boolean = withContext(Dispatchers.IO) {
        val url = URL + "?v=" + settings.lineupVersion.first()
        val body = when (val r = Http.getText(url)) {
            is Http.TextResult.Ok -> r.body
            is Http.TextResult.Error -> return@withContext false
        }
        val json = runCatching { JSONObject(body) }.getOrNull() ?: return@withContext false
        if (!json.optBoolean("ok", true)) return@withContext false
        val serverVersion = json.optInt("version", 0)
        val local = settings.lineupVersion.first()
        if (!force && serverVersion <= local && local > 0) return@withContext false
        applyServerPayload(json, serverVersion)
        true
    }

    private suspend fun applyServerPayload(json: JSONObject, serverVersion: Int) {
        val order = json.optJSONArray("order").toStringList()
        val hidden = json.optJSONArray("hidden").toStringList().toHashSet()
        val lineupRows = order.mapIndexed { i, id -> MasterLineupEntity(SRC_SERVER, id, i, id in hidden) }

        val nets = ArrayList<ChannelNetworkEntity>()
        val netsArr = json.optJSONArray("networks")
        if (netsArr != null) for (i in 0 until netsArr.length()) {
            val o = netsArr.optJSONObject(i) ?: continue
            val id = o.optString("id").trim()
            if (id.isBlank()) continue
            nets.add(
                ChannelNetworkEntity(
                    networkId = id,
                    displayName = o.optString("name", id),
                    country = o.optString("country", ""),
                    aliases = o.optJSONArray("aliases").toStringList().joinToString("\n"),
                    epgIds = o.optJSONArray("epgIds").toStringList().joinToString("\n"),
                    genre = o.optString("genre", "")
                )
            )
        }

        val aliases = ArrayList<ChannelAliasEntity>()
        val aArr = json.optJSONArray("aliases")
        if (aArr != null) for (i in 0 until aArr.length()) {
            val o = aArr.optJSONObject(i) ?: continue
            val alias = ChannelNormalizer.aliasKey(o.optString("alias"))
            val network = o.optString("networkId")
            if (alias.isBlank() || network.isBlank()) continue
            aliases.add(ChannelAliasEntity(SRC_SERVER, alias, network, o.optString("country", "")))
        }

        // If the applied payload actually changes how channels are mapped — new /
        // removed networks, changed network aliases, or changed server aliases —
        // re-tag the catalog in place once after the write so the guide updates
        // right away. Keyed on networkId + aliases, so display-name/EPG edits
        // don't count. Server aliases are only compared when the networks match.
        val dao = db.lineupDao()
        val networksChanged = nets.map { it.networkId to it.aliases }.toSet() !=
            dao.getNetworks().map { it.networkId to it.aliases }.toSet()
        val mappingChanged = networksChanged ||
            aliases.map { it.alias to it.networkId }.toSet() !=
            dao.getAliases().filter { it.source == SRC_SERVER }
                .map { it.alias to it.networkId }.toSet()

        if (order.isNotEmpty()) dao.replaceLineup(SRC_SERVER, lineupRows)
        dao.clearNetworks()
        if (nets.isNotEmpty()) dao.upsertNetworks(nets)
        dao.clearAliases(SRC_SERVER)
        if (aliases.isNotEmpty()) dao.upsertAliases(aliases)
        settings.setLineupVersion(serverVersion)

        if (mappingChanged) {
            // Let the directory rebuild from the just-written rows before we
            // re-recognise against it (the rebuild is a combine on DAO flows): wait, at most 2 s,
            // until it knows every written alias.
            val keys = nets.flatMap { it.aliases.split('\n') + it.displayName }.map { ChannelNormalizer.aliasKey(it) }
                .filter { it.isNotBlank() } + aliases.map { it.alias }
            withTimeoutOrNull(2_000) { directory.first { it.aliasKeys().containsAll(keys) } }
            recognizeAll()
        }
        Logx.i("Lineup: applied server lineup v$serverVersion (${order.size} networks, ${aliases.size} aliases)")
    }

    // ── Operator: push ────────────────────────────────────────────────────────

    /**
     * Push the given master order + hidden set to the server (keyed by the owner
     * key) along with this device's local aliases. On success drop the local
     * override and force-fetch the published lineup. Returns a status message
     * suitable for a toast / status area.
     */
    suspend fun publish(order: List<String>, hidden: Set<String>): String = withContext(Dispatchers.IO) {
        val key = settings.ownerKey.first()
        if (key.isBlank()) return@withContext "Add your owner key in Settings → Owner tools first."
        val payload = JSONObject()
            .put("ownerKey", key)
            .put("order", JSONArray(order))
            .put("hidden", JSONArray(hidden.toList()))
        val aliasArr = JSONArray()
        for (a in deviceAliases()) aliasArr.put(
            JSONObject().put("alias", a.alias).put("networkId", a.networkId).put("country", a.country)
        )
        payload.put("aliases", aliasArr)
        if (!Http.postJson(URL, payload.toString()))
            return@withContext "Couldn't reach the Lumo server. Your order is saved on this TV; try Publish again later."
        // Device aliases are part of the published payload now; the directly-pushed
        // order is the source of truth again. Drop the transient local-override so
        // future fetches apply the pushed order (not a stale local one), and adopt
        // it (force past any equal-version).
        resetDeviceLineup()
        fetchRemote(force = true)
        "Published. Every TV will update on its next guide refresh."
    }

    /** Observes the rows of the server lineup. */
    fun observeServerLineup() = db.lineupDao().observeLineup(SRC_SERVER)

    suspend fun presentNetworkIds(): Set<String> = withContext(Dispatchers.IO) {
        db.channelDao().getPresentNetworkIds().toHashSet()
    }

    // ── Operator: this TV's local lineup ──────────────────────────────────────

    suspend fun saveDeviceLineup(order: List<String>, hidden: Set<String>): Unit = withContext(Dispatchers.IO) {
        val rows = order.mapIndexed { i, id -> MasterLineupEntity(SRC_DEVICE, id, i, id in hidden) }
        db.lineupDao().replaceLineup(SRC_DEVICE, rows)
        settings.setLineupOverride(true)
    }

    suspend fun resetDeviceLineup(): Unit = withContext(Dispatchers.IO) {
        db.lineupDao().clearLineup(SRC_DEVICE)
        settings.setLineupOverride(false)
    }

    /** The local catalog's unmatched cores + samples. */
    suspend fun unmatchedCores() = withContext(Dispatchers.IO) { db.channelDao().getUnmatchedCores() }

    /** POST the current unmatched tally (at most 400 cores) to the server.
        Best-effort: any failure is ignored. */
    suspend fun reportUnmatched(): Unit = withContext(Dispatchers.IO) {
        val rows = try { db.channelDao().getUnmatchedCores() } catch (_: Throwable) { return@withContext }
        if (rows.isEmpty()) return@withContext
        val items = JSONArray()
        rows.take(400).forEach { items.put(JSONObject().put("core", it.coreName).put("sample", it.sampleName).put("group", it.sampleGroup).put("count", it.cnt)) }
        runCatching {
            val mac = settings.activationMac.first()
            val body = JSONObject().put("mac", mac).put("items", items).toString()
            Http.postJson(URL + "/unmatched", body)
        }
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    private fun buildDirectory(
        nets: List<ChannelNetworkEntity>,
        aliases: List<ChannelAliasEntity>
    ): ChannelDirectory {
        var dir = ChannelDirectory.builtIn()
        if (nets.isNotEmpty()) dir = dir.withNetworks(nets.map {
            Network(it.networkId, it.displayName, it.country,
                it.aliases.split('\n').filter { s -> s.isNotBlank() },
                it.epgIds.split('\n').filter { s -> s.isNotBlank() }, it.genre)
        })
        if (aliases.isNotEmpty()) dir = dir.withAliases(aliases.associate { it.alias to it.networkId })
        return dir
    }

    private fun JSONArray?.toStringList(): List<String> {
        if (this == null) return emptyList()
        val out = ArrayList<String>(length())
        for (i in 0 until length()) optString(i).trim().takeIf { it.isNotEmpty() }?.let { out.add(it) }
        return out
    }

    companion object {
        const val SRC_SERVER = "server"
        const val SRC_DEVICE = "device"
        /** Endpoint the TVs fetch the lineup from and publish to. */
        private val URL = "https://lumo.example/api/player/lineup"
    }
}
