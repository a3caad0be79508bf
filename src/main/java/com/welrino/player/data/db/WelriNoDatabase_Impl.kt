/*
 * Builds and opens the player's SQLite database through Room and checks that the tables on disk
 * match what the DAOs expect. createOpenHelper hands Room a delegate that creates, drops and
 * validates fourteen tables, and RoomOpenHelper decides which of those steps runs from the stored
 * identity hash and schema version. Once the file is open, the invalidation tracker watches the
 * same fourteen tables so observing queries learn of writes. Each DAO is built lazily on first
 * request and shares this database instance. clearAllTables empties every table in one transaction
 * and then compacts the file.
 */
package com.welrino.player.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Concrete database behind the abstract WelriNoDatabase. The DDL in createAllTables, the expected
 * TableInfo in onValidateSchema, the table list in createInvalidationTracker and the deletes in
 * clearAllTables all describe the same fourteen tables, so adding, renaming or changing a table
 * means editing all four places together.
 */
public class WelriNoDatabase_Impl : WelriNoDatabase() {
  /**
   * Kotlin's lazy uses synchronized initialization by default, so even with concurrent callers the
   * DAO is constructed once, on first use, and that one instance is reused for the life of the
   * database. Every DAO below follows this pattern and receives this database, which its queries
   * run against.
   */
  private val _playlistDao: Lazy<PlaylistDao> = lazy {
    PlaylistDao_Impl(this)
  }

  private val _channelDao: Lazy<ChannelDao> = lazy {
    ChannelDao_Impl(this)
  }

  private val _favoriteDao: Lazy<FavoriteDao> = lazy {
    FavoriteDao_Impl(this)
  }

  private val _hiddenDao: Lazy<HiddenDao> = lazy {
    HiddenDao_Impl(this)
  }

  private val _recentDao: Lazy<RecentDao> = lazy {
    RecentDao_Impl(this)
  }

  /**
   * The EPG DAO works with epg_sources and epg_programs, and it is created only when epgDao() is
   * first called.
   */
  private val _epgDao: Lazy<EpgDao> = lazy {
    EpgDao_Impl(this)
  }

  private val _channelNameDao: Lazy<ChannelNameDao> = lazy {
    ChannelNameDao_Impl(this)
  }

  private val _customGuideDao: Lazy<CustomGuideDao> = lazy {
    CustomGuideDao_Impl(this)
  }

  private val _guideCategoryDao: Lazy<GuideCategoryDao> = lazy {
    GuideCategoryDao_Impl(this)
  }

  private val _hiddenCategoryDao: Lazy<HiddenCategoryDao> = lazy {
    HiddenCategoryDao_Impl(this)
  }

  /**
   * The lineup DAO is created on first use by lineupDao(), the same way as the other ten.
   */
  private val _lineupDao: Lazy<LineupDao> = lazy {
    LineupDao_Impl(this)
  }

  /**
   * Room calls this once while the database is being built. The returned helper does not touch the
   * file yet; the callback's create, migrate, validate and open steps run only when a readable or
   * writable database is first requested.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate is given schema version 12. RoomOpenHelper compares that number with the
    // version stored in the file and chooses between createAllTables (new file), the configured
    // migrations (older file), or dropAllTables followed by createAllTables when destructive
    // fallback is allowed.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(12) {
      // Runs only for a database that has no schema yet. IF NOT EXISTS keeps a repeated call from
      // failing on tables that are already there.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // One row per playlist. The id column is AUTOINCREMENT, so SQLite never reuses an id, even
        // after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `source` TEXT NOT NULL, `isLocalFile` INTEGER NOT NULL, `autoRefresh` TEXT NOT NULL, `lastRefreshedAt` INTEGER NOT NULL, `lastSuccessAt` INTEGER NOT NULL, `channelCount` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, `location` TEXT NOT NULL, `sourceHash` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        // Channel rows point at a playlist through playlistId, but no foreign key is declared, so
        // deleting a playlist does not remove its channels here. channelKey is only indexed and
        // not unique, so several channel rows may share one key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `channelKey` TEXT NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `groupTitle` TEXT NOT NULL, `tvgId` TEXT, `tvgName` TEXT, `orderIndex` INTEGER NOT NULL, `networkId` TEXT, `variantLabel` TEXT NOT NULL, `qualityRank` INTEGER NOT NULL, `coreName` TEXT NOT NULL, `isHeader` INTEGER NOT NULL)")
        // The four indexes are non-unique, ascending and single-column. Each must match an Index
        // entry in onValidateSchema exactly, or validation fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_playlistId` ON `channels` (`playlistId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_channelKey` ON `channels` (`channelKey`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_groupTitle` ON `channels` (`groupTitle`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_networkId` ON `channels` (`networkId`)")
        // channelKey is the primary key, so a channel appears at most once in favorites. A second
        // insert with the same key hits the primary-key constraint unless the DAO uses a conflict
        // strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`channelKey` TEXT NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `tvgId` TEXT, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`channelKey`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_channels` (`channelKey` TEXT NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `tvgId` TEXT, `groupTitle` TEXT NOT NULL, `playlistId` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`channelKey`))")
        // Also keyed by channelKey, so recents holds one row per channel with a single watchedAt
        // value rather than a full history.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recents` (`channelKey` TEXT NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `tvgId` TEXT, `watchedAt` INTEGER NOT NULL, PRIMARY KEY(`channelKey`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_sources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `lastRefreshedAt` INTEGER NOT NULL)")
        // Programs link to a guide channel through the text channelId. startMs and stopMs are
        // stored as INTEGER and both are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `startMs` INTEGER NOT NULL, `stopMs` INTEGER NOT NULL)")
        // The indexes on channelId, startMs and stopMs back lookups by channel and by time range.
        // Like the channel indexes, they are part of the validated schema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_channelId` ON `epg_programs` (`channelId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_startMs` ON `epg_programs` (`startMs`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_stopMs` ON `epg_programs` (`stopMs`)")
        // Holds at most one custom name for each channelKey.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_names` (`channelKey` TEXT NOT NULL, `customName` TEXT NOT NULL, PRIMARY KEY(`channelKey`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_guide` (`channelKey` TEXT NOT NULL, `category` TEXT NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `tvgId` TEXT, `kind` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`channelKey`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `guide_categories` (`name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        // The composite key lets the same category name be hidden once per scope. For example,
        // ('A','News') and ('B','News') can both exist, but a second ('A','News') collides.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_categories` (`scope` TEXT NOT NULL, `category` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`scope`, `category`))")
        // Keyed by (source, networkId), so each network holds one position and one hidden flag per
        // source.
        db.execSQL("CREATE TABLE IF NOT EXISTS `master_lineup` (`source` TEXT NOT NULL, `networkId` TEXT NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, PRIMARY KEY(`source`, `networkId`))")
        // Keyed by (source, alias): within a source an alias maps to exactly one networkId, while
        // different sources may map the same alias to different networks.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_aliases` (`source` TEXT NOT NULL, `alias` TEXT NOT NULL, `networkId` TEXT NOT NULL, `country` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`source`, `alias`))")
        // aliases and epgIds are plain required TEXT columns, so any list these hold is encoded
        // into a single string by code outside this class.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_networks` (`networkId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `country` TEXT NOT NULL, `aliases` TEXT NOT NULL, `epgIds` TEXT NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`networkId`))")
        // Room's bookkeeping table. It is not one of the fourteen entity tables and is not checked
        // by onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema identity hash in a single row with a fixed id; INSERT OR REPLACE
        // overwrites that row instead of adding another. This string must equal the first hash
        // passed to RoomOpenHelper, because the stored value is compared with it on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81316e0afb13346720d73c5570d954a6')")
      }

      // Used when Room rebuilds the database destructively. It drops the same fourteen tables that
      // createAllTables makes, and IF EXISTS lets it run on a partly created file.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `playlists`")
        db.execSQL("DROP TABLE IF EXISTS `channels`")
        db.execSQL("DROP TABLE IF EXISTS `favorites`")
        db.execSQL("DROP TABLE IF EXISTS `hidden_channels`")
        db.execSQL("DROP TABLE IF EXISTS `recents`")
        db.execSQL("DROP TABLE IF EXISTS `epg_sources`")
        db.execSQL("DROP TABLE IF EXISTS `epg_programs`")
        db.execSQL("DROP TABLE IF EXISTS `channel_names`")
        db.execSQL("DROP TABLE IF EXISTS `custom_guide`")
        db.execSQL("DROP TABLE IF EXISTS `guide_categories`")
        db.execSQL("DROP TABLE IF EXISTS `hidden_categories`")
        db.execSQL("DROP TABLE IF EXISTS `master_lineup`")
        db.execSQL("DROP TABLE IF EXISTS `channel_aliases`")
        db.execSQL("DROP TABLE IF EXISTS `channel_networks`")
        // mCallbacks holds the callbacks registered on the database builder and may be null when
        // none were added. Each one is told about the destructive rebuild after the tables are
        // gone.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a brand-new file. Registered callbacks can seed data here,
      // because the tables already exist.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Runs on every open, after any create or migration and after validation has passed.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The open connection is stored before the tracker and callbacks run, so anything they
        // trigger through this database finds a live connection.
        mDatabase = db
        // Sets up change tracking on this connection. Observers of the tables listed in
        // createInvalidationTracker are not notified of writes until this step has run.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Before any migration runs, this drops Room's FTS sync triggers so migrations can alter
      // tables freely.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // No step runs after migrations complete.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Checks every table against the expected columns, foreign keys and indexes, in the same
      // order as createAllTables, and returns at the first mismatch. RoomOpenHelper treats a false
      // result as an error, so the database fails to open instead of running with a schema the
      // DAOs do not expect.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The initial capacity equals the number of columns, 13 here. Each map is keyed by column
        // name, so it must list exactly the columns in the CREATE statement.
        val _columnsPlaylists: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        // Column arguments are name, SQL type affinity, not-null flag, position in the primary key
        // (0 when not part of it), default value, and origin. The id column is the only key column
        // here, at position 1.
        _columnsPlaylists.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("source", TableInfo.Column("source", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("isLocalFile", TableInfo.Column("isLocalFile", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("autoRefresh", TableInfo.Column("autoRefresh", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("lastRefreshedAt", TableInfo.Column("lastRefreshedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("lastSuccessAt", TableInfo.Column("lastSuccessAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("channelCount", TableInfo.Column("channelCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("location", TableInfo.Column("location", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("sourceHash", TableInfo.Column("sourceHash", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No table in this schema declares foreign keys, so every foreign-key set is empty. An
        // existing table that did have one would fail the comparison.
        val _foreignKeysPlaylists: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPlaylists: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPlaylists: TableInfo = TableInfo("playlists", _columnsPlaylists,
            _foreignKeysPlaylists, _indicesPlaylists)
        val _existingPlaylists: TableInfo = TableInfo.read(db, "playlists")
        // TableInfo equality compares name, columns, foreign keys and indexes. A single changed
        // type, nullability or key position in any column is enough to fail.
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions one after the other, so a failed migration shows exactly which column or
          // index differs.
          return RoomOpenHelper.ValidationResult(false,
              "playlists(com.welrino.player.data.db.PlaylistEntity).\n Expected:\n${_infoPlaylists}\n Found:\n${_existingPlaylists}")
        }
        // Fifteen columns, matching the channels CREATE statement one for one.
        val _columnsChannels: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(15)
        _columnsChannels.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("playlistId", TableInfo.Column("playlistId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("channelKey", TableInfo.Column("channelKey", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("streamUrl", TableInfo.Column("streamUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag is false here because logoUrl is declared without NOT NULL. If a
        // migration created it as NOT NULL, the found column would say true and validation would
        // stop at this table.
        _columnsChannels.put("logoUrl", TableInfo.Column("logoUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("groupTitle", TableInfo.Column("groupTitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("tvgId", TableInfo.Column("tvgId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("tvgName", TableInfo.Column("tvgName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("orderIndex", TableInfo.Column("orderIndex", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("networkId", TableInfo.Column("networkId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("variantLabel", TableInfo.Column("variantLabel", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("qualityRank", TableInfo.Column("qualityRank", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("coreName", TableInfo.Column("coreName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("isHeader", TableInfo.Column("isHeader", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannels: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // Capacity 4 matches the four CREATE INDEX statements for channels.
        val _indicesChannels: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(4)
        // Index arguments are index name, unique flag, columns and sort orders. The name must
        // match the one used in CREATE INDEX, since that name is what the existing table reports
        // back.
        _indicesChannels.add(TableInfo.Index("index_channels_playlistId", false,
            listOf("playlistId"), listOf("ASC")))
        _indicesChannels.add(TableInfo.Index("index_channels_channelKey", false,
            listOf("channelKey"), listOf("ASC")))
        _indicesChannels.add(TableInfo.Index("index_channels_groupTitle", false,
            listOf("groupTitle"), listOf("ASC")))
        _indicesChannels.add(TableInfo.Index("index_channels_networkId", false,
            listOf("networkId"), listOf("ASC")))
        val _infoChannels: TableInfo = TableInfo("channels", _columnsChannels, _foreignKeysChannels,
            _indicesChannels)
        val _existingChannels: TableInfo = TableInfo.read(db, "channels")
        if (!_infoChannels.equals(_existingChannels)) {
          return RoomOpenHelper.ValidationResult(false,
              "channels(com.welrino.player.data.db.ChannelEntity).\n Expected:\n${_infoChannels}\n Found:\n${_existingChannels}")
        }
        val _columnsFavorites: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsFavorites.put("channelKey", TableInfo.Column("channelKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("streamUrl", TableInfo.Column("streamUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("logoUrl", TableInfo.Column("logoUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("tvgId", TableInfo.Column("tvgId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavorites: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFavorites: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFavorites: TableInfo = TableInfo("favorites", _columnsFavorites,
            _foreignKeysFavorites, _indicesFavorites)
        val _existingFavorites: TableInfo = TableInfo.read(db, "favorites")
        if (!_infoFavorites.equals(_existingFavorites)) {
          return RoomOpenHelper.ValidationResult(false,
              "favorites(com.welrino.player.data.db.FavoriteEntity).\n Expected:\n${_infoFavorites}\n Found:\n${_existingFavorites}")
        }
        // hidden_channels repeats the favorites columns and adds groupTitle and playlistId, which
        // makes eight columns with channelKey as the only key.
        val _columnsHiddenChannels: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsHiddenChannels.put("channelKey", TableInfo.Column("channelKey", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenChannels.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenChannels.put("streamUrl", TableInfo.Column("streamUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenChannels.put("logoUrl", TableInfo.Column("logoUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenChannels.put("tvgId", TableInfo.Column("tvgId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenChannels.put("groupTitle", TableInfo.Column("groupTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenChannels.put("playlistId", TableInfo.Column("playlistId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenChannels.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHiddenChannels: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHiddenChannels: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHiddenChannels: TableInfo = TableInfo("hidden_channels", _columnsHiddenChannels,
            _foreignKeysHiddenChannels, _indicesHiddenChannels)
        val _existingHiddenChannels: TableInfo = TableInfo.read(db, "hidden_channels")
        if (!_infoHiddenChannels.equals(_existingHiddenChannels)) {
          return RoomOpenHelper.ValidationResult(false,
              "hidden_channels(com.welrino.player.data.db.HiddenEntity).\n Expected:\n${_infoHiddenChannels}\n Found:\n${_existingHiddenChannels}")
        }
        val _columnsRecents: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsRecents.put("channelKey", TableInfo.Column("channelKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecents.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecents.put("streamUrl", TableInfo.Column("streamUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecents.put("logoUrl", TableInfo.Column("logoUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecents.put("tvgId", TableInfo.Column("tvgId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecents.put("watchedAt", TableInfo.Column("watchedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecents: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecents: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRecents: TableInfo = TableInfo("recents", _columnsRecents, _foreignKeysRecents,
            _indicesRecents)
        val _existingRecents: TableInfo = TableInfo.read(db, "recents")
        if (!_infoRecents.equals(_existingRecents)) {
          return RoomOpenHelper.ValidationResult(false,
              "recents(com.welrino.player.data.db.RecentEntity).\n Expected:\n${_infoRecents}\n Found:\n${_existingRecents}")
        }
        // epg_sources has four columns, with id as its AUTOINCREMENT key.
        val _columnsEpgSources: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsEpgSources.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgSources.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgSources.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgSources.put("lastRefreshedAt", TableInfo.Column("lastRefreshedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEpgSources: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesEpgSources: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoEpgSources: TableInfo = TableInfo("epg_sources", _columnsEpgSources,
            _foreignKeysEpgSources, _indicesEpgSources)
        val _existingEpgSources: TableInfo = TableInfo.read(db, "epg_sources")
        if (!_infoEpgSources.equals(_existingEpgSources)) {
          return RoomOpenHelper.ValidationResult(false,
              "epg_sources(com.welrino.player.data.db.EpgSourceEntity).\n Expected:\n${_infoEpgSources}\n Found:\n${_existingEpgSources}")
        }
        // Six columns. description is the only nullable one, which matches its CREATE statement.
        val _columnsEpgPrograms: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsEpgPrograms.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgPrograms.put("channelId", TableInfo.Column("channelId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgPrograms.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgPrograms.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgPrograms.put("startMs", TableInfo.Column("startMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgPrograms.put("stopMs", TableInfo.Column("stopMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEpgPrograms: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // The three expected EPG indexes, one per column, in the same form as the channel indexes.
        val _indicesEpgPrograms: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(3)
        _indicesEpgPrograms.add(TableInfo.Index("index_epg_programs_channelId", false,
            listOf("channelId"), listOf("ASC")))
        _indicesEpgPrograms.add(TableInfo.Index("index_epg_programs_startMs", false,
            listOf("startMs"), listOf("ASC")))
        _indicesEpgPrograms.add(TableInfo.Index("index_epg_programs_stopMs", false,
            listOf("stopMs"), listOf("ASC")))
        val _infoEpgPrograms: TableInfo = TableInfo("epg_programs", _columnsEpgPrograms,
            _foreignKeysEpgPrograms, _indicesEpgPrograms)
        val _existingEpgPrograms: TableInfo = TableInfo.read(db, "epg_programs")
        if (!_infoEpgPrograms.equals(_existingEpgPrograms)) {
          return RoomOpenHelper.ValidationResult(false,
              "epg_programs(com.welrino.player.data.db.EpgProgramEntity).\n Expected:\n${_infoEpgPrograms}\n Found:\n${_existingEpgPrograms}")
        }
        // Two columns: the key channelKey and the required customName.
        val _columnsChannelNames: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsChannelNames.put("channelKey", TableInfo.Column("channelKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelNames.put("customName", TableInfo.Column("customName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannelNames: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChannelNames: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoChannelNames: TableInfo = TableInfo("channel_names", _columnsChannelNames,
            _foreignKeysChannelNames, _indicesChannelNames)
        val _existingChannelNames: TableInfo = TableInfo.read(db, "channel_names")
        if (!_infoChannelNames.equals(_existingChannelNames)) {
          return RoomOpenHelper.ValidationResult(false,
              "channel_names(com.welrino.player.data.db.ChannelNameEntity).\n Expected:\n${_infoChannelNames}\n Found:\n${_existingChannelNames}")
        }
        val _columnsCustomGuide: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsCustomGuide.put("channelKey", TableInfo.Column("channelKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomGuide.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomGuide.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomGuide.put("streamUrl", TableInfo.Column("streamUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomGuide.put("logoUrl", TableInfo.Column("logoUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomGuide.put("tvgId", TableInfo.Column("tvgId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomGuide.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomGuide.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomGuide: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCustomGuide: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCustomGuide: TableInfo = TableInfo("custom_guide", _columnsCustomGuide,
            _foreignKeysCustomGuide, _indicesCustomGuide)
        val _existingCustomGuide: TableInfo = TableInfo.read(db, "custom_guide")
        if (!_infoCustomGuide.equals(_existingCustomGuide)) {
          return RoomOpenHelper.ValidationResult(false,
              "custom_guide(com.welrino.player.data.db.CustomGuideEntity).\n Expected:\n${_infoCustomGuide}\n Found:\n${_existingCustomGuide}")
        }
        val _columnsGuideCategories: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsGuideCategories.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGuideCategories.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGuideCategories: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesGuideCategories: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoGuideCategories: TableInfo = TableInfo("guide_categories", _columnsGuideCategories,
            _foreignKeysGuideCategories, _indicesGuideCategories)
        val _existingGuideCategories: TableInfo = TableInfo.read(db, "guide_categories")
        if (!_infoGuideCategories.equals(_existingGuideCategories)) {
          return RoomOpenHelper.ValidationResult(false,
              "guide_categories(com.welrino.player.data.db.GuideCategoryEntity).\n Expected:\n${_infoGuideCategories}\n Found:\n${_existingGuideCategories}")
        }
        // A composite key shows up as increasing key positions: scope is 1 and category is 2,
        // matching PRIMARY KEY(`scope`, `category`). Swapping the order in the DDL would change
        // these positions and fail validation.
        val _columnsHiddenCategories: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsHiddenCategories.put("scope", TableInfo.Column("scope", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // category is position 2 in the key. Being part of the key does not make the column unique
        // on its own.
        _columnsHiddenCategories.put("category", TableInfo.Column("category", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenCategories.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHiddenCategories: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHiddenCategories: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHiddenCategories: TableInfo = TableInfo("hidden_categories",
            _columnsHiddenCategories, _foreignKeysHiddenCategories, _indicesHiddenCategories)
        val _existingHiddenCategories: TableInfo = TableInfo.read(db, "hidden_categories")
        if (!_infoHiddenCategories.equals(_existingHiddenCategories)) {
          return RoomOpenHelper.ValidationResult(false,
              "hidden_categories(com.welrino.player.data.db.HiddenCategoryEntity).\n Expected:\n${_infoHiddenCategories}\n Found:\n${_existingHiddenCategories}")
        }
        // Same pattern as hidden_categories: source at key position 1 and networkId at 2.
        val _columnsMasterLineup: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsMasterLineup.put("source", TableInfo.Column("source", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMasterLineup.put("networkId", TableInfo.Column("networkId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMasterLineup.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMasterLineup.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMasterLineup: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMasterLineup: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMasterLineup: TableInfo = TableInfo("master_lineup", _columnsMasterLineup,
            _foreignKeysMasterLineup, _indicesMasterLineup)
        val _existingMasterLineup: TableInfo = TableInfo.read(db, "master_lineup")
        if (!_infoMasterLineup.equals(_existingMasterLineup)) {
          return RoomOpenHelper.ValidationResult(false,
              "master_lineup(com.welrino.player.data.db.MasterLineupEntity).\n Expected:\n${_infoMasterLineup}\n Found:\n${_existingMasterLineup}")
        }
        // source is key position 1 and alias is 2. networkId, country and addedAt are ordinary
        // required columns.
        val _columnsChannelAliases: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsChannelAliases.put("source", TableInfo.Column("source", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelAliases.put("alias", TableInfo.Column("alias", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelAliases.put("networkId", TableInfo.Column("networkId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelAliases.put("country", TableInfo.Column("country", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelAliases.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannelAliases: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChannelAliases: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoChannelAliases: TableInfo = TableInfo("channel_aliases", _columnsChannelAliases,
            _foreignKeysChannelAliases, _indicesChannelAliases)
        val _existingChannelAliases: TableInfo = TableInfo.read(db, "channel_aliases")
        if (!_infoChannelAliases.equals(_existingChannelAliases)) {
          return RoomOpenHelper.ValidationResult(false,
              "channel_aliases(com.welrino.player.data.db.ChannelAliasEntity).\n Expected:\n${_infoChannelAliases}\n Found:\n${_existingChannelAliases}")
        }
        // networkId is the only key column. The other five columns are required TEXT.
        val _columnsChannelNetworks: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsChannelNetworks.put("networkId", TableInfo.Column("networkId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelNetworks.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelNetworks.put("country", TableInfo.Column("country", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelNetworks.put("aliases", TableInfo.Column("aliases", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelNetworks.put("epgIds", TableInfo.Column("epgIds", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelNetworks.put("genre", TableInfo.Column("genre", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannelNetworks: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChannelNetworks: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoChannelNetworks: TableInfo = TableInfo("channel_networks", _columnsChannelNetworks,
            _foreignKeysChannelNetworks, _indicesChannelNetworks)
        val _existingChannelNetworks: TableInfo = TableInfo.read(db, "channel_networks")
        if (!_infoChannelNetworks.equals(_existingChannelNetworks)) {
          return RoomOpenHelper.ValidationResult(false,
              "channel_networks(com.welrino.player.data.db.ChannelNetworkEntity).\n Expected:\n${_infoChannelNetworks}\n Found:\n${_existingChannelNetworks}")
        }
        // Reached only when all fourteen tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "81316e0afb13346720d73c5570d954a6", "213401420b05f3e732603f67ed6106c8")
    // config.name becomes the file name. SupportSQLiteOpenHelper treats a null name as an
    // in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The factory comes from the builder configuration, so the underlying SQLite implementation
    // can be swapped without changing this class.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Room calls this during setup. The tracker keeps no data until internalInitInvalidationTracker
   * runs in onOpen.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty: no table here has FTS shadow tables, and no views are declared whose
    // source tables would need tracking.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only tables named here trigger notifications for observing queries. A new table added to
    // createAllTables but left out of this list would not refresh observers after writes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlists", "channels",
        "favorites", "hidden_channels", "recents", "epg_sources", "epg_programs", "channel_names",
        "custom_guide", "guide_categories", "hidden_categories", "master_lineup",
        "channel_aliases", "channel_networks")
  }

  /**
   * Empties every entity table but keeps the schema and room_master_table, so the next open skips
   * createAllTables and validation still passes.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    // Uses the writable connection owned by the open helper. If the database is not open yet, this
    // opens it, which runs the create, migrate and validate steps first.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All fourteen deletes share one transaction. If any one throws, the finally block ends the
      // transaction without the success mark, so every delete rolls back together.
      super.beginTransaction()
      // No foreign keys are declared, so the delete order does not matter. DELETE does not reset
      // sqlite_sequence, so AUTOINCREMENT tables such as playlists keep counting: if the highest
      // id ever used was 7, the next inserted playlist gets 8, not 1.
      _db.execSQL("DELETE FROM `playlists`")
      _db.execSQL("DELETE FROM `channels`")
      _db.execSQL("DELETE FROM `favorites`")
      _db.execSQL("DELETE FROM `hidden_channels`")
      _db.execSQL("DELETE FROM `recents`")
      _db.execSQL("DELETE FROM `epg_sources`")
      _db.execSQL("DELETE FROM `epg_programs`")
      _db.execSQL("DELETE FROM `channel_names`")
      _db.execSQL("DELETE FROM `custom_guide`")
      _db.execSQL("DELETE FROM `guide_categories`")
      _db.execSQL("DELETE FROM `hidden_categories`")
      _db.execSQL("DELETE FROM `master_lineup`")
      _db.execSQL("DELETE FROM `channel_aliases`")
      _db.execSQL("DELETE FROM `channel_networks`")
      // Marking success before endTransaction makes the deletes commit. Without this call,
      // endTransaction would roll them back.
      super.setTransactionSuccessful()
    } finally {
      // Runs even when a delete failed, so the transaction is never left open on this connection.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM rewrites the file to give freed pages back. It is skipped while an outer
      // transaction is still open, because SQLite does not allow VACUUM inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. Room checks that
   * every listed class was supplied to the builder, and fails setup if one is missing.
   */
  public override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, MutableList<Class<*>>> = HashMap<Class<*>,
        MutableList<Class<*>>>()
    // Each entry reads its list from the matching DAO implementation, so the eleven DAO types here
    // must stay in step with the eleven lazy fields above.
    _typeConvertersMap.put(PlaylistDao::class.java, PlaylistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChannelDao::class.java, ChannelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteDao::class.java, FavoriteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HiddenDao::class.java, HiddenDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecentDao::class.java, RecentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EpgDao::class.java, EpgDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChannelNameDao::class.java, ChannelNameDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomGuideDao::class.java, CustomGuideDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GuideCategoryDao::class.java,
        GuideCategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HiddenCategoryDao::class.java,
        HiddenCategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LineupDao::class.java, LineupDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because no auto-migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no auto-migrations, so any upgrade from an older schema version relies on Migration
   * objects from the builder configuration, or on the destructive path through dropAllTables when
   * that is allowed.
   */
  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      MutableList<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the shared lazy instance, so repeated calls return the same DAO object.
   */
  public override fun playlistDao(): PlaylistDao = _playlistDao.value

  public override fun channelDao(): ChannelDao = _channelDao.value

  public override fun favoriteDao(): FavoriteDao = _favoriteDao.value

  public override fun hiddenDao(): HiddenDao = _hiddenDao.value

  public override fun recentDao(): RecentDao = _recentDao.value

  public override fun epgDao(): EpgDao = _epgDao.value

  public override fun channelNameDao(): ChannelNameDao = _channelNameDao.value

  public override fun customGuideDao(): CustomGuideDao = _customGuideDao.value

  public override fun guideCategoryDao(): GuideCategoryDao = _guideCategoryDao.value

  public override fun hiddenCategoryDao(): HiddenCategoryDao = _hiddenCategoryDao.value

  public override fun lineupDao(): LineupDao = _lineupDao.value
}
