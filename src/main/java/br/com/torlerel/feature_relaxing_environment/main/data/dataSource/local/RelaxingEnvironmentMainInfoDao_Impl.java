/*
 * Persists the main-info entity's text in one table and reads it back. save and clear share one
 * RoomDatabase and run as write transactions; fetch reads at most one row or returns null. A save
 * with new text adds a row beside any older one. A caller that wants fetch to see only the newest
 * value therefore clears first.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainInfoEntity;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over relaxing_environment_main_info, the table RelaxingEnvironmentDatabase_Impl creates.
 * Every call runs on Room's executors and suspends the caller until it is done.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RelaxingEnvironmentMainInfoDao_Impl implements RelaxingEnvironmentMainInfoDao {
  // The database every call runs against; the insert adapter and the shared delete statement are
  // bound to it too.
  private final RoomDatabase __db;

  // Holds the insert statement for save and reuses it across calls.
  private final EntityInsertionAdapter<RelaxingEnvironmentMainInfoEntity> __insertionAdapterOfRelaxingEnvironmentMainInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Only defines the SQL; the statements are compiled when first used, not here.
  public RelaxingEnvironmentMainInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRelaxingEnvironmentMainInfoEntity = new EntityInsertionAdapter<RelaxingEnvironmentMainInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE: saving an info equal to a stored one (the primary key) overwrites that row.
        return "INSERT OR REPLACE INTO `relaxing_environment_main_info` (`info`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RelaxingEnvironmentMainInfoEntity entity) {
        // The only placeholder, index 1, takes the entity's text.
        statement.bindString(1, entity.getInfo());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM relaxing_environment_main_info";
        return _query;
      }
    };
  }

  @Override
  public Object save(final RelaxingEnvironmentMainInfoEntity relaxingEnvironmentMainInfoEntity,
      final Continuation<? super Unit> $completion) {
    // true makes Room run the callable on its transaction dispatcher, and the suspended caller
    // resumes with Unit when it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The change commits only when setTransactionSuccessful is reached; an exception from
        // insert skips it, so endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRelaxingEnvironmentMainInfoEntity.insert(relaxingEnvironmentMainInfoEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is compiled once and handed back after use, so clear calls reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally so the statement goes back to the shared slot even when
          // the delete or the transaction throws.
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object fetch(final Continuation<? super RelaxingEnvironmentMainInfoEntity> $completion) {
    // Without ORDER BY, which row LIMIT 1 returns is up to SQLite when the table holds more than
    // one.
    final String _sql = "SELECT * FROM relaxing_environment_main_info LIMIT 1";
    // No bind arguments, so the count is 0; the pooled query is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read, not wrapped in a transaction; the cancellation signal ties the
    // query to the caller's coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RelaxingEnvironmentMainInfoEntity>() {
      @Override
      @Nullable
      public RelaxingEnvironmentMainInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws IllegalArgumentException if the info column is absent from the result.
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final RelaxingEnvironmentMainInfoEntity _result;
          // An empty table leaves the cursor with no first row, and the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            _result = new RelaxingEnvironmentMainInfoEntity(_tmpInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty, because the entity's single column is a plain string that needs no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
