/*
 * Keeps the list of sounds for the relaxing-environment main screen: save writes a batch, clear
 * empties the table, and fetch reads every row back into entities. Each row maps column by column
 * to RelaxingEnvironmentMainSoundsEntity, with booleans stored as 0 or 1 and smallImage the only
 * column that may be NULL. save and clear are write transactions on the shared RoomDatabase, while
 * fetch is a read that can be cancelled with its coroutine. The insert only replaces rows with a
 * matching id, so other stored rows stay. A refresh that should drop sounds absent from the new
 * list must call clear before save.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainSoundsEntity;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over relaxing_environment_main_sounds, the table RelaxingEnvironmentDatabase_Impl
 * creates. Every call runs on Room's executors and suspends the caller until it is done.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RelaxingEnvironmentMainSoundsDao_Impl implements RelaxingEnvironmentMainSoundsDao {
  private final RoomDatabase __db;

  // Holds the eleven-column insert and reuses it for each entity of a batch.
  private final EntityInsertionAdapter<RelaxingEnvironmentMainSoundsEntity> __insertionAdapterOfRelaxingEnvironmentMainSoundsEntity;

  // Delete statement kept by the database and handed out through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RelaxingEnvironmentMainSoundsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRelaxingEnvironmentMainSoundsEntity = new EntityInsertionAdapter<RelaxingEnvironmentMainSoundsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE: a sound whose id is already stored overwrites that row.
        return "INSERT OR REPLACE INTO `relaxing_environment_main_sounds` (`id`,`name`,`description`,`image`,`bigImage`,`isPremium`,`isNew`,`order`,`soundUrl`,`type`,`smallImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RelaxingEnvironmentMainSoundsEntity entity) {
        // Bind indexes follow the column list above, from 1 for id through 11 for smallImage; a
        // change to that list must be matched here.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getDescription());
        statement.bindString(4, entity.getImage());
        statement.bindString(5, entity.getBigImage());
        // Booleans are stored as INTEGER 1 or 0.
        final int _tmp = entity.isPremium() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isNew() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, entity.getOrder());
        statement.bindString(9, entity.getSoundUrl());
        statement.bindString(10, entity.getType());
        // smallImage may be null and is bound as SQL NULL; every other string column goes through
        // bindString, which does not accept null.
        if (entity.getSmallImage() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSmallImage());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM relaxing_environment_main_sounds";
        return _query;
      }
    };
  }

  @Override
  public Object save(final List<RelaxingEnvironmentMainSoundsEntity> relaxingEnvironmentMainSoundsEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list is written in one transaction: all rows are saved or none.
        __db.beginTransaction();
        try {
          // Binds and executes the statement once per entity inside the one transaction; with two
          // entities sharing id a, the second replaces the first and one row remains.
          __insertionAdapterOfRelaxingEnvironmentMainSoundsEntity.insert(relaxingEnvironmentMainSoundsEntity);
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
        // Acquired before the transaction and released after it; a clear that runs meanwhile gets
        // a separate statement instead of this one.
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
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object fetch(final Continuation<? super List<RelaxingEnvironmentMainSoundsEntity>> $completion) {
    // No ORDER BY: rows come back in SQLite's order, not sorted by the order column.
    final String _sql = "SELECT * FROM relaxing_environment_main_sounds";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancels the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RelaxingEnvironmentMainSoundsEntity>>() {
      @Override
      @NonNull
      public List<RelaxingEnvironmentMainSoundsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once before the loop, by name rather than position; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfBigImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bigImage");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImage");
          // An empty table gives an empty list, never null.
          final List<RelaxingEnvironmentMainSoundsEntity> _result = new ArrayList<RelaxingEnvironmentMainSoundsEntity>(_cursor.getCount());
          // The cursor starts before the first row, so the loop visits each row once and an empty
          // cursor ends it at once.
          while (_cursor.moveToNext()) {
            final RelaxingEnvironmentMainSoundsEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpBigImage;
            _tmpBigImage = _cursor.getString(_cursorIndexOfBigImage);
            final boolean _tmpIsPremium;
            final int _tmp;
            // Any non-zero integer reads as true: a stored 1 gives true, 0 gives false, and 2
            // would also give true.
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmpIsPremium = _tmp != 0;
            final boolean _tmpIsNew;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_1 != 0;
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpSoundUrl;
            _tmpSoundUrl = _cursor.getString(_cursorIndexOfSoundUrl);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpSmallImage;
            // smallImage is the only column read through isNull, matching the only nullable bind;
            // a NULL value yields a null field.
            if (_cursor.isNull(_cursorIndexOfSmallImage)) {
              _tmpSmallImage = null;
            } else {
              _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
            }
            // Argument order must match the entity constructor; the column order of the table does
            // not matter, since indexes were looked up by name.
            _item = new RelaxingEnvironmentMainSoundsEntity(_tmpId, _tmpName, _tmpDescription, _tmpImage, _tmpBigImage, _tmpIsPremium, _tmpIsNew, _tmpOrder, _tmpSoundUrl, _tmpType, _tmpSmallImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query returned even when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty, because every column is a String, int or boolean that Room maps without converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
