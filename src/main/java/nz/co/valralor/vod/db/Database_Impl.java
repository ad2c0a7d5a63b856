/*
 * Implements the Room database for a single recent_searches table at schema version 1.
 * createOpenHelper supplies a delegate that Room's open helper calls to create or drop the table,
 * notify registered callbacks and check the on-disk schema against the expected columns. onOpen
 * stores the database and starts the invalidation tracker before the callbacks run.
 * recentSearchDao lazily builds one shared DAO, and clearAllTables deletes every row inside a
 * transaction.
 */
package nz.co.valralor.vod.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class Database_Impl extends Database {
  /**
   * Volatile so that the double-checked locking in recentSearchDao sees a fully built DAO when
   * another thread published it.
   */
  private volatile dao.RecentSearchDao _recentSearchDao;

  @Override
  public dao.RecentSearchDao recentSearchDao() {
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      // The second null check under the lock stops two threads that both passed the unlocked check
      // from creating two DAOs.
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new dao.RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only recent_searches is tracked, with no shadow tables or views, so observers are notified
    // only of changes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent_searches");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. The first string passed after the delegate matches the
    // value that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // showId is the primary key, so each show has at most one row. lastUpdatedTimestamp is NOT
        // NULL, while name and userId may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_searches` (`showId` TEXT NOT NULL, `name` TEXT, `userId` TEXT, `lastUpdatedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`showId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c61f8c3b7a4f2e2222bb976c894e7008')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `recent_searches`");
        // Callbacks hear of a destructive migration only after the table has been dropped.
        if (Database_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = Database_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Database_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (Database_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = Database_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Database_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before internalInitInvalidationTracker(_db) and the callbacks so the open database is set first.
        Database_Impl.this.mDatabase = _db;
        Database_Impl.this.internalInitInvalidationTracker(_db);
        if (Database_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = Database_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Database_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(4);
        // The first four arguments are name, type, not-null flag and primary key position, so
        // showId is required and first in the key, while the other columns have position 0.
        _columnsRecentSearch.put("showId", new TableInfo.Column("showId", "TEXT", true, 1, null, 1));
        _columnsRecentSearch.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRecentSearch.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsRecentSearch.put("lastUpdatedTimestamp", new TableInfo.Column("lastUpdatedTimestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearch = new TableInfo("recent_searches", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final TableInfo _existingRecentSearch = TableInfo.read(_db, "recent_searches");
        // Compares the expected table with the one read from the open database. On any difference
        // the result is invalid, and its message lists both tables and names the RecentSearch
        // model.
        if (! _infoRecentSearch.equals(_existingRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_searches(nz.co.valralor.vod.models.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c61f8c3b7a4f2e2222bb976c894e7008", "3ae660aa17e924e80458a880af265a8e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(dao.RecentSearchDao.class, dao.RecentSearchDao_Impl.getRequiredConverters());
    return _typeConverters;
  }

  /** Empties the recent searches. */
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed, since the delete below
    // runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recent_searches`");
      // If execSQL throws, this line is skipped and endTransaction in finally rolls the delete
      // back instead of leaving the transaction open.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
