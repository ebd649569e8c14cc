/*
 * Implements a Room database at schema version 1 with two tables, relaxing_environment_main_sounds
 * and relaxing_environment_main_info. createOpenHelper builds a RoomOpenHelper delegate that
 * creates, drops, opens and validates that schema, and hands the callback to the configured SQLite
 * open helper factory. The invalidation tracker watches both tables, so changes to either reach
 * Room observers. The two DAOs are created lazily, once each, on first request and share this
 * database instance. clearAllTables empties both tables in one transaction and then compacts the
 * file.
 */
package br.com.torlerel.feature_relaxing_environment;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainInfoDao;
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainInfoDao_Impl;
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainSoundsDao;
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainSoundsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RelaxingEnvironmentDatabase_Impl extends RelaxingEnvironmentDatabase {
  // volatile makes the unlocked first check in mainSoundsDao see a fully constructed instance that
  // another thread published under the lock.
  private volatile RelaxingEnvironmentMainSoundsDao _relaxingEnvironmentMainSoundsDao;

  private volatile RelaxingEnvironmentMainInfoDao _relaxingEnvironmentMainInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's argument 1 is the schema version; the two strings passed after it are the
    // hashes Room checks for an existing database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // smallImage is the only nullable column, and the column named order is backtick-quoted
        // because ORDER is an SQL keyword; id is a text primary key, so two rows cannot share an
        // id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `relaxing_environment_main_sounds` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `bigImage` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `order` INTEGER NOT NULL, `soundUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `smallImage` TEXT, PRIMARY KEY(`id`))");
        // info is both the only column and the primary key, so each distinct value can be stored
        // at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `relaxing_environment_main_info` (`info` TEXT NOT NULL, PRIMARY KEY(`info`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same hash string that is passed first to RoomOpenHelper below; Room compares
        // the stored value with that expected one when it opens an existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2737bd6ffd31c980753066639ede121')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `relaxing_environment_main_sounds`");
        _db.execSQL("DROP TABLE IF EXISTS `relaxing_environment_main_info`");
        // mCallbacks is null when no callbacks were registered; otherwise each is told that the
        // data was dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before the user callbacks
        // run, so those callbacks already see a usable, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Runs before any migration step, clearing FTS sync triggers through Room's helper.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Each Column records the name, type affinity, not-null flag and primary key position,
        // with 1 marking id as the first key column and 0 marking a non-key column; the map holds
        // the 11 columns of the create statement.
        final HashMap<String, TableInfo.Column> _columnsRelaxingEnvironmentMainSoundsEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsRelaxingEnvironmentMainSoundsEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelaxingEnvironmentMainSoundsEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelaxingEnvironmentMainSoundsEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelaxingEnvironmentMainSoundsEntity.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelaxingEnvironmentMainSoundsEntity.put("bigImage", new TableInfo.Column("bigImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelaxingEnvironmentMainSoundsEntity.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelaxingEnvironmentMainSoundsEntity.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelaxingEnvironmentMainSoundsEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelaxingEnvironmentMainSoundsEntity.put("soundUrl", new TableInfo.Column("soundUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelaxingEnvironmentMainSoundsEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here matches the nullable smallImage column in the create statement; a NOT NULL
        // smallImage in the file would fail validation.
        _columnsRelaxingEnvironmentMainSoundsEntity.put("smallImage", new TableInfo.Column("smallImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelaxingEnvironmentMainSoundsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelaxingEnvironmentMainSoundsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelaxingEnvironmentMainSoundsEntity = new TableInfo("relaxing_environment_main_sounds", _columnsRelaxingEnvironmentMainSoundsEntity, _foreignKeysRelaxingEnvironmentMainSoundsEntity, _indicesRelaxingEnvironmentMainSoundsEntity);
        final TableInfo _existingRelaxingEnvironmentMainSoundsEntity = TableInfo.read(_db, "relaxing_environment_main_sounds");
        // TableInfo.read describes the table as it exists in the file; any difference in columns,
        // keys or indices returns a failure whose message shows both descriptions, and the info
        // table is then not checked.
        if (!_infoRelaxingEnvironmentMainSoundsEntity.equals(_existingRelaxingEnvironmentMainSoundsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "relaxing_environment_main_sounds(br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainSoundsEntity).\n"
                  + " Expected:\n" + _infoRelaxingEnvironmentMainSoundsEntity + "\n"
                  + " Found:\n" + _existingRelaxingEnvironmentMainSoundsEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRelaxingEnvironmentMainInfoEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsRelaxingEnvironmentMainInfoEntity.put("info", new TableInfo.Column("info", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelaxingEnvironmentMainInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelaxingEnvironmentMainInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelaxingEnvironmentMainInfoEntity = new TableInfo("relaxing_environment_main_info", _columnsRelaxingEnvironmentMainInfoEntity, _foreignKeysRelaxingEnvironmentMainInfoEntity, _indicesRelaxingEnvironmentMainInfoEntity);
        final TableInfo _existingRelaxingEnvironmentMainInfoEntity = TableInfo.read(_db, "relaxing_environment_main_info");
        if (!_infoRelaxingEnvironmentMainInfoEntity.equals(_existingRelaxingEnvironmentMainInfoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "relaxing_environment_main_info(br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainInfoEntity).\n"
                  + " Expected:\n" + _infoRelaxingEnvironmentMainInfoEntity + "\n"
                  + " Found:\n" + _existingRelaxingEnvironmentMainInfoEntity);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c2737bd6ffd31c980753066639ede121", "646dff0cc8ca6935294d6e122fa4457c");
    // config.name is the database file name; with a null name the SQLite helper opens an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are mapped, so the tracker watches only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "relaxing_environment_main_sounds","relaxing_environment_main_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting and vacuuming can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `relaxing_environment_main_sounds`");
      _db.execSQL("DELETE FROM `relaxing_environment_main_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the checkpoint can copy the WAL into the main file; the
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so when the caller still has an outer
      // transaction open, the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RelaxingEnvironmentMainSoundsDao.class, RelaxingEnvironmentMainSoundsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelaxingEnvironmentMainInfoDao.class, RelaxingEnvironmentMainInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because the database declares no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // A fixed-size empty list, matching the empty spec set above.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public RelaxingEnvironmentMainSoundsDao mainSoundsDao() {
    // Fast path without locking once the DAO exists.
    if (_relaxingEnvironmentMainSoundsDao != null) {
      return _relaxingEnvironmentMainSoundsDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null create only one instance.
        if(_relaxingEnvironmentMainSoundsDao == null) {
          _relaxingEnvironmentMainSoundsDao = new RelaxingEnvironmentMainSoundsDao_Impl(this);
        }
        return _relaxingEnvironmentMainSoundsDao;
      }
    }
  }

  @Override
  public RelaxingEnvironmentMainInfoDao mainInfoDao() {
    if (_relaxingEnvironmentMainInfoDao != null) {
      return _relaxingEnvironmentMainInfoDao;
    } else {
      synchronized(this) {
        // Same double-checked creation as mainSoundsDao, guarded by the same lock on this
        // database.
        if(_relaxingEnvironmentMainInfoDao == null) {
          _relaxingEnvironmentMainInfoDao = new RelaxingEnvironmentMainInfoDao_Impl(this);
        }
        return _relaxingEnvironmentMainInfoDao;
      }
    }
  }
}
