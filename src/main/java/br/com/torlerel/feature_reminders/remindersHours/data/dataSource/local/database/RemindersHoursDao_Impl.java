package br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * RemindersHoursDao in Room 2.6's generated form (see RemindersHoursDatabase_Impl). The two
 * suspend writes run in a transaction on Room's executor; the two reads run on the calling
 * thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemindersHoursDao_Impl implements RemindersHoursDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RemindersHoursEntity> __insertionAdapterOfRemindersHoursEntity;

  private final SharedSQLiteStatement __preparedStmtOfCancelProgramAlarm;

  public RemindersHoursDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemindersHoursEntity = new EntityInsertionAdapter<RemindersHoursEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next one (autoGenerate).
        return "INSERT OR REPLACE INTO `REMINDERS` (`id`,`programName`,`hours`,`minutes`,`totalTime`,`dayOfTheWeek`,`webSlug`,`language`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RemindersHoursEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getProgramName());
        statement.bindLong(3, entity.getHours());
        statement.bindLong(4, entity.getMinutes());
        statement.bindLong(5, entity.getTotalTime());
        statement.bindLong(6, entity.getDayOfTheWeek());
        statement.bindString(7, entity.getWebSlug());
        statement.bindString(8, entity.getLanguage());
      }
    };
    this.__preparedStmtOfCancelProgramAlarm = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM REMINDERS WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object saveAlarm(final RemindersHoursEntity newAlarm,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRemindersHoursEntity.insert(newAlarm);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object cancelProgramAlarm(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfCancelProgramAlarm.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
          __preparedStmtOfCancelProgramAlarm.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public RemindersHoursEntity getProgramEntity(final String programName) {
    final String _sql = "SELECT * FROM REMINDERS WHERE programName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, programName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "programName");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfDayOfTheWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfTheWeek");
      final int _cursorIndexOfWebSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "webSlug");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final RemindersHoursEntity _result;
      // The first stored row of the program; with none the result is null.
      if (_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
        final int _tmpHours = _cursor.getInt(_cursorIndexOfHours);
        final int _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
        final long _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        final int _tmpDayOfTheWeek = _cursor.getInt(_cursorIndexOfDayOfTheWeek);
        final String _tmpWebSlug = _cursor.getString(_cursorIndexOfWebSlug);
        final String _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _result = new RemindersHoursEntity(_tmpId, _tmpProgramName, _tmpHours, _tmpMinutes, _tmpTotalTime, _tmpDayOfTheWeek, _tmpWebSlug, _tmpLanguage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getDaysSelected(final String programName) {
    final String _sql = "SELECT dayOfTheWeek FROM REMINDERS WHERE programName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, programName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
