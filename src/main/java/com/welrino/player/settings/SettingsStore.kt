/*
 * Persists the player's user settings and small saved state in one Preferences DataStore named
 * "settings", with one typed key per value in Keys. Reads go through Flow properties, each built
 * once at construction from the same dataStore.data stream. Writes go through suspend setters that
 * all go through the private edit helper, so each setter call is one DataStore transaction.
 * Booleans are stored in Int keys as 1 or 0, and Long ids and timestamps in String keys as decimal
 * text, so the matching readers have to turn the stored type back into the exposed one. A key that
 * was never written is simply absent from the stored preferences until its setter runs.
 */
package com.welrino.player.settings

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow

/**
 * The delegate sits at top level on Context, so every SettingsStore instance, and any other code
 * using Context.dataStore, shares one DataStore for the "settings" file instead of opening the
 * same file twice.
 */
internal val Context.dataStore by preferencesDataStore(name = "settings")

class SettingsStore(private val context: Context) {
    // The strings passed to the key factories are the names saved on disk. Renaming one leaves
    // values saved under the old name unread. Changing a key's value type, for example from Int to
    // String, would not match values already saved under the old type.
    object Keys {
        val ASPECT = stringPreferencesKey("aspect_ratio")
        val AUTO_REFRESH = stringPreferencesKey("auto_refresh")
        val RECENT_LIMIT = intPreferencesKey("recent_limit")
        /**
         * The key holds an Int, but setLastPlaylist accepts a Long and narrows it with toInt.
         */
        val LAST_PLAYLIST = intPreferencesKey("last_playlist_id")
        /**
         * acknowledgeHttp only ever writes 1 here, and this class has no setter that writes any
         * other value.
         */
        val HTTP_ACK = intPreferencesKey("http_ack")
        val NOTICE_DISMISSED = stringPreferencesKey("notice_dismissed_id")
        val NOTICE_NOTIFIED = stringPreferencesKey("notice_notified_id")
        val AUTO_PREVIEW = intPreferencesKey("auto_preview")
        val START_ON = stringPreferencesKey("start_on")
        val LAST_LIVE_INDEX = intPreferencesKey("last_live_index")
        val GUIDE_DENSITY = stringPreferencesKey("guide_density")
        val CLOCK_24H = intPreferencesKey("clock_24h")   // 1 = 24-hour, 0 = 12-hour
        val CLOCK_STYLE = stringPreferencesKey("clock_style")
        val ACCENT = stringPreferencesKey("accent")
        val BUFFER_MODE = stringPreferencesKey("buffer_mode")
        /**
         * setVideoQuality names its argument heightPx, so this holds the number it was given as a
         * pixel height.
         */
        val VIDEO_QUALITY = intPreferencesKey("video_quality")
        /**
         * This key and the other String keys named with "_at", plus SYNC_AT, hold numbers as text
         * wherever their setters are shown converting a Long with toString.
         */
        val LAST_EXP = stringPreferencesKey("last_exp")
        val REMOTE_CONFIG = stringPreferencesKey("remote_config")  // remote config as JSON
        val STREAM_USER = stringPreferencesKey("stream_user")      // stream credentials
        val STREAM_PASS = stringPreferencesKey("stream_pass")
        val ACTIVATION_MAC = stringPreferencesKey("activation_mac")
        val LAST_COMMAND_AT = stringPreferencesKey("last_command_at")
        val CONTINUE_WATCHING = stringPreferencesKey("continue_watching")
        val COMINGUP_SEEN = stringPreferencesKey("comingup_seen")
        val AUTOPLAY_NEXT = intPreferencesKey("autoplay_next")
        val PARENTAL_PIN = stringPreferencesKey("parental_pin")
        val KIDS_MODE = intPreferencesKey("kids_mode")          // 1 = child mode on
        val PARENTAL_ENABLED = intPreferencesKey("parental_enabled")
        val COMBINE_ALL = intPreferencesKey("combine_all")
        val GUIDE_SORT = stringPreferencesKey("guide_sort")
        val CATEGORY_ORDER = stringPreferencesKey("category_order")
        val REFERRAL_CODE = stringPreferencesKey("referral_code")
        val REFERRAL_SENT = intPreferencesKey("referral_sent")
        val PLAYBACK_SPEED = floatPreferencesKey("playback_speed")
        val SEARCH_HISTORY = stringPreferencesKey("search_history")
        val SMART_NAMES = intPreferencesKey("smart_names")
        val SYNC_AT = stringPreferencesKey("sync_at")
        val HOME_SECTIONS = stringPreferencesKey("home_sections")
        val REMINDERS = stringPreferencesKey("reminders")
        val MERGE_CATEGORIES = intPreferencesKey("merge_categories")
        val SCHEDULED_RECS = stringPreferencesKey("scheduled_recs")
        val HOME_MIGRATED = intPreferencesKey("home_migrated")
        val HIDDEN_MOVIE_IDS = stringPreferencesKey("hidden_movie_ids")
        val HIDDEN_SERIES_IDS = stringPreferencesKey("hidden_series_ids")
        val MASTER_LINEUP = intPreferencesKey("master_lineup")
        val LINEUP_OVERRIDE = intPreferencesKey("lineup_override")
        val LINEUP_VERSION = intPreferencesKey("lineup_version")
        val OWNER_KEY = stringPreferencesKey("owner_key")
        val LINEUP_FETCHED_AT = stringPreferencesKey("lineup_fetched_at")
        val LINEUP_RECOG_DONE = intPreferencesKey("lineup_recog_done")
    }

    // Every reader below is handed the same dataStore.data flow. DataStore emits the latest
    // preferences whenever an edit commits, and each wrapper class exposes a single typed value
    // from it. Constructing a SettingsStore does not read the file; reading starts when a flow is
    // collected.
    val aspect: Flow<String> = AspectFlow(context.dataStore.data)
    val recentLimit: Flow<Int> = RecentLimitFlow(context.dataStore.data)
    val dismissedNoticeId: Flow<String> = NoticeDismissedFlow(context.dataStore.data)
    val notifiedNoticeId: Flow<String> = NoticeNotifiedFlow(context.dataStore.data)
    /**
     * Flags stored as Int read as true only on exactly 1, so any other number reads as false; a
     * missing key reads as the flag's default (on for this one, autoplayNext, smartNames and
     * masterLineup, off for the others).
     */
    val autoPreview: Flow<Boolean> = AutoPreviewFlow(context.dataStore.data)
    val startOn: Flow<String> = StartOnFlow(context.dataStore.data)
    val lastLiveIndex: Flow<Int> = LastLiveIndexFlow(context.dataStore.data)
    val guideDensity: Flow<String> = GuideDensityFlow(context.dataStore.data)
    val clock24h: Flow<Boolean> = Clock24hFlow(context.dataStore.data)
    val clockStyle: Flow<String> = ClockStyleFlow(context.dataStore.data)
    val accent: Flow<String> = AccentFlow(context.dataStore.data)
    val bufferMode: Flow<String> = BufferModeFlow(context.dataStore.data)
    val videoQuality: Flow<Int> = VideoQualityFlow(context.dataStore.data)
    val lastExp: Flow<String> = LastExpFlow(context.dataStore.data)
    val remoteConfigJson: Flow<String> = RemoteConfigFlow(context.dataStore.data)
    val streamUser: Flow<String> = StreamUserFlow(context.dataStore.data)
    val streamPass: Flow<String> = StreamPassFlow(context.dataStore.data)
    // This reader is SettingsStoreSpecialMap18 rather than a class named after its key, but it is
    // paired with ACTIVATION_MAC, which only setActivationMac writes.
    val activationMac: Flow<String> = SettingsStoreSpecialMap18(context.dataStore.data)
    val lastCommandAt: Flow<String> = LastCommandAtFlow(context.dataStore.data)
    val continueWatchingJson: Flow<String> = ContinueWatchingFlow(context.dataStore.data)
    val comingUpSeen: Flow<String> = ComingUpSeenFlow(context.dataStore.data)
    val autoplayNext: Flow<Boolean> = AutoplayNextFlow(context.dataStore.data)
    val parentalPin: Flow<String> = ParentalPinFlow(context.dataStore.data)
    val kidsMode: Flow<Boolean> = KidsModeFlow(context.dataStore.data)
    val parentalEnabled: Flow<Boolean> = ParentalEnabledFlow(context.dataStore.data)
    /**
     * A missing key reads as false, so this stays off until setCombineAll(true) stores 1.
     */
    val combineAll: Flow<Boolean> = CombineAllFlow(context.dataStore.data)
    val guideSort: Flow<String> = GuideSortFlow(context.dataStore.data)
    val categoryOrder: Flow<String> = CategoryOrderFlow(context.dataStore.data)
    val referralCode: Flow<String> = ReferralCodeFlow(context.dataStore.data)
    val referralSent: Flow<Boolean> = ReferralSentFlow(context.dataStore.data)
    // PLAYBACK_SPEED is the only Float key, so this is the one reader over a float preference.
    val playbackSpeed: Flow<Float> = PlaybackSpeedFlow(context.dataStore.data)
    val searchHistory: Flow<String> = SearchHistoryFlow(context.dataStore.data)
    val smartNames: Flow<Boolean> = SmartNamesFlow(context.dataStore.data)
    // The exposed type is Long while SYNC_AT is a String key, because setSyncAt stores
    // epochMs.toString(), for example 1000L is saved as "1000".
    val syncAt: Flow<Long> = SyncAtFlow(context.dataStore.data)
    val homeSections: Flow<String> = HomeSectionsFlow(context.dataStore.data)
    val reminders: Flow<String> = RemindersFlow(context.dataStore.data)
    val mergeCategories: Flow<Boolean> = MergeCategoriesFlow(context.dataStore.data)
    val scheduledRecs: Flow<String> = ScheduledRecsFlow(context.dataStore.data)
    val homeMigrated: Flow<Boolean> = HomeMigratedFlow(context.dataStore.data)
    val hiddenMovieIds: Flow<String> = HiddenMovieIdsFlow(context.dataStore.data)
    val hiddenSeriesIds: Flow<String> = HiddenSeriesIdsFlow(context.dataStore.data)
    val masterLineup: Flow<Boolean> = MasterLineupFlow(context.dataStore.data)
    val lineupOverride: Flow<Boolean> = LineupOverrideFlow(context.dataStore.data)
    // LINEUP_VERSION is stored as a plain Int, unlike the Int flags, so any number written by
    // setLineupVersion is a meaningful value here.
    val lineupVersion: Flow<Int> = LineupVersionFlow(context.dataStore.data)
    val ownerKey: Flow<String> = OwnerKeyFlow(context.dataStore.data)
    /**
     * The timestamp is stored as a String, so it is parsed here. A missing key or text that is not
     * a whole number gives 0 rather than throwing, for example "12345" gives 12345L and "" gives
     * 0.
     */
    val lineupFetchedAt: Flow<Long> = LineupFetchedAtFlow(context.dataStore.data)
    val lineupRecogDone: Flow<Boolean> = LineupRecogDoneFlow(context.dataStore.data)

    // Each setter overwrites the single key it names and leaves every other key untouched. The
    // caller suspends until edit finishes.
    suspend fun setAspect(value: String) = edit { it[Keys.ASPECT] = value }
    suspend fun setRecentLimit(value: Int) = edit { it[Keys.RECENT_LIMIT] = value }
    // toInt keeps only the low 32 bits of the Long, so an id of 4294967297 (2^32 + 1) is stored as
    // 1, while ids up to Int.MAX_VALUE are stored unchanged.
    suspend fun setLastPlaylist(id: Long) = edit { it[Keys.LAST_PLAYLIST] = id.toInt() }
    // This takes no argument and writes 1 each time, so calling it again stores the same value.
    suspend fun acknowledgeHttp() = edit { it[Keys.HTTP_ACK] = 1 }
    suspend fun dismissNotice(id: String) = edit { it[Keys.NOTICE_DISMISSED] = id }
    suspend fun setNotifiedNoticeId(id: String) = edit { it[Keys.NOTICE_NOTIFIED] = id }
    /**
     * Booleans are encoded as 1 or 0 so they match the == 1 checks in the readers above.
     */
    suspend fun setAutoPreview(on: Boolean) = edit { it[Keys.AUTO_PREVIEW] = if (on) 1 else 0 }
    suspend fun setStartOn(mode: String) = edit { it[Keys.START_ON] = mode }
    suspend fun setLastLiveIndex(index: Int) = edit { it[Keys.LAST_LIVE_INDEX] = index }
    suspend fun setGuideDensity(density: String) = edit { it[Keys.GUIDE_DENSITY] = density }
    suspend fun setClock24h(on: Boolean) = edit { it[Keys.CLOCK_24H] = if (on) 1 else 0 }
    suspend fun setClockStyle(style: String) = edit { it[Keys.CLOCK_STYLE] = style }
    suspend fun setAccent(accent: String) = edit { it[Keys.ACCENT] = accent }
    suspend fun setBufferMode(mode: String) = edit { it[Keys.BUFFER_MODE] = mode }
    // The value is stored as given, with no check on its range.
    suspend fun setVideoQuality(heightPx: Int) = edit { it[Keys.VIDEO_QUALITY] = heightPx }
    suspend fun setLastExp(exp: String) = edit { it[Keys.LAST_EXP] = exp }
    suspend fun setRemoteConfig(json: String) = edit { it[Keys.REMOTE_CONFIG] = json }
    // Both credentials are written inside one edit block, so they commit in the same transaction
    // and a collector never sees a new user paired with the old pass.
    suspend fun setStreamCreds(user: String, pass: String) = edit {
        it[Keys.STREAM_USER] = user; it[Keys.STREAM_PASS] = pass
    }
    suspend fun setActivationMac(mac: String) = edit { it[Keys.ACTIVATION_MAC] = mac }
    // The Long is kept as its decimal text in a String key, for example 42L is stored as "42".
    suspend fun setLastCommandAt(id: Long) = edit { it[Keys.LAST_COMMAND_AT] = id.toString() }
    suspend fun setContinueWatching(json: String) = edit { it[Keys.CONTINUE_WATCHING] = json }
    suspend fun setComingUpSeen(json: String) = edit { it[Keys.COMINGUP_SEEN] = json }
    suspend fun setAutoplayNext(on: Boolean) = edit { it[Keys.AUTOPLAY_NEXT] = if (on) 1 else 0 }
    suspend fun setParentalPin(pin: String) = edit { it[Keys.PARENTAL_PIN] = pin }
    suspend fun setKidsMode(on: Boolean) = edit { it[Keys.KIDS_MODE] = if (on) 1 else 0 }
    suspend fun setParentalEnabled(on: Boolean) = edit { it[Keys.PARENTAL_ENABLED] = if (on) 1 else 0 }
    suspend fun setCombineAll(on: Boolean) = edit { it[Keys.COMBINE_ALL] = if (on) 1 else 0 }
    suspend fun setGuideSort(mode: String) = edit { it[Keys.GUIDE_SORT] = mode }
    suspend fun setCategoryOrder(json: String) = edit { it[Keys.CATEGORY_ORDER] = json }
    suspend fun setReferralCode(code: String) = edit { it[Keys.REFERRAL_CODE] = code }
    suspend fun setReferralSent(sent: Boolean) = edit { it[Keys.REFERRAL_SENT] = if (sent) 1 else 0 }
    // The speed is stored as given, with no clamping. Any limits on its range have to be applied
    // by the caller.
    suspend fun setPlaybackSpeed(speed: Float) = edit { it[Keys.PLAYBACK_SPEED] = speed }
    suspend fun setSearchHistory(json: String) = edit { it[Keys.SEARCH_HISTORY] = json }
    suspend fun setSmartNames(on: Boolean) = edit { it[Keys.SMART_NAMES] = if (on) 1 else 0 }
    // Like setLastCommandAt and setLineupFetchedAt, this writes the Long as decimal text, which
    // the Long-typed reader then has to parse back.
    suspend fun setSyncAt(epochMs: Long) = edit { it[Keys.SYNC_AT] = epochMs.toString() }
    suspend fun setHomeSections(json: String) = edit { it[Keys.HOME_SECTIONS] = json }
    suspend fun setReminders(json: String) = edit { it[Keys.REMINDERS] = json }
    suspend fun setMergeCategories(on: Boolean) = edit { it[Keys.MERGE_CATEGORIES] = if (on) 1 else 0 }
    suspend fun setScheduledRecs(json: String) = edit { it[Keys.SCHEDULED_RECS] = json }
    suspend fun setHomeMigrated(on: Boolean) = edit { it[Keys.HOME_MIGRATED] = if (on) 1 else 0 }
    suspend fun setHiddenMovieIds(json: String) = edit { it[Keys.HIDDEN_MOVIE_IDS] = json }
    suspend fun setHiddenSeriesIds(json: String) = edit { it[Keys.HIDDEN_SERIES_IDS] = json }
    suspend fun setMasterLineup(on: Boolean) = edit { it[Keys.MASTER_LINEUP] = if (on) 1 else 0 }
    suspend fun setLineupOverride(on: Boolean) = edit { it[Keys.LINEUP_OVERRIDE] = if (on) 1 else 0 }
    suspend fun setLineupVersion(version: Int) = edit { it[Keys.LINEUP_VERSION] = version }
    // trim removes leading and trailing whitespace before saving, so "  abc " is stored as "abc".
    // Readers of ownerKey never see the padding that was passed in.
    suspend fun setOwnerKey(key: String) = edit { it[Keys.OWNER_KEY] = key.trim() }
    // The timestamp is stored as text, for example 1700L becomes "1700", matching the parsing that
    // lineupFetchedAt does on read.
    suspend fun setLineupFetchedAt(epochMs: Long) = edit { it[Keys.LINEUP_FETCHED_AT] = epochMs.toString() }
    suspend fun setLineupRecogDone(on: Boolean) = edit { it[Keys.LINEUP_RECOG_DONE] = if (on) 1 else 0 }

    // DataStore.edit applies the block to a mutable copy of the current preferences and commits
    // the whole copy atomically. It suspends until the write is persisted, and it rethrows a
    // failed write to the calling setter, in which case nothing from that block is kept.
    // Concurrent setter calls are serialized, so a later edit always sees the result of an earlier
    // one.
    private suspend fun edit(block: (MutablePreferences) -> Unit) {
        context.dataStore.edit(block)
    }
}
