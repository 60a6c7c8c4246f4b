/*
 * Stores and reads playlist rows in the playlist table through Room, always scoped to one user.
 * The constructor prepares three reusable pieces: an insert adapter, an update adapter and a
 * shared delete statement. All of them bind values through the same RoomTypeConverters instance,
 * and each suspend method hands a Callable to CoroutinesRoom.execute along with the caller's
 * continuation. Writes run inside an explicit transaction that commits only if the statement
 * finishes without throwing. Reads build a pooled query, map cursor columns by name into
 * DbPlaylist objects, and release the cursor and query in finally blocks.
 */
package com.alnevel.player.offline;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnevel.player.model.PlaylistId;
import com.alnevel.player.model.User;
import com.alnevel.player.storage.RoomTypeConverters;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
  // Every adapter, statement and query in this class runs against this database; it is supplied
  // once and never replaced.
  private final RoomDatabase __db;

  // A single converter instance is shared by all bind and read paths, so ids, user ids and
  // instants become column values the same way everywhere.
  private final RoomTypeConverters __roomTypeConverters = new RoomTypeConverters();

  private final EntityInsertionAdapter<DbPlaylist> __insertionAdapterOfDbPlaylist;

  private final EntityDeletionOrUpdateAdapter<DbPlaylist> __updateAdapterOfDbPlaylist;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylistId;

  public PlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the SQL fixes the bind indexes below: 1 id, 2 user_id, 3 name, 4
    // track_count, 5 length_seconds, 6 last_synced, 7 last_modified. OR ABORT means a constraint
    // failure aborts this statement and throws.
    this.__insertionAdapterOfDbPlaylist = new EntityInsertionAdapter<DbPlaylist>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `playlist` (`id`,`user_id`,`name`,`track_count`,`length_seconds`,`last_synced`,`last_modified`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbPlaylist value) {
        stmt.bindLong(1, __roomTypeConverters.playlistIdToInt(value.getId()));
        stmt.bindString(2, __roomTypeConverters.userIdToString(value.getUserId()));
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getTrackCount());
        stmt.bindLong(5, value.getLengthSeconds());
        // last_synced is the only nullable column written here: a null Instant skips the converter
        // and is bound as SQL NULL, while any other value is converted and bound as a long.
        final Long _tmp;
        if (value.getLastSynced() == null) {
          _tmp = null;
        } else {
          _tmp = __roomTypeConverters.instantToLong(value.getLastSynced());
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // Unlike last_synced, this value is bound with no null check, so the column always
        // receives a converted long.
        stmt.bindLong(7, __roomTypeConverters.instantToLong(value.getLastModified()));
      }
    };
    // Rows are matched on id and user_id together, so an update only touches the row owned by the
    // given user.
    this.__updateAdapterOfDbPlaylist = new EntityDeletionOrUpdateAdapter<DbPlaylist>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `playlist` SET `id` = ?,`user_id` = ?,`name` = ?,`track_count` = ?,`length_seconds` = ?,`last_synced` = ?,`last_modified` = ? WHERE `id` = ? AND `user_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbPlaylist value) {
        stmt.bindLong(1, __roomTypeConverters.playlistIdToInt(value.getId()));
        stmt.bindString(2, __roomTypeConverters.userIdToString(value.getUserId()));
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getTrackCount());
        stmt.bindLong(5, value.getLengthSeconds());
        final Long _tmp;
        if (value.getLastSynced() == null) {
          _tmp = null;
        } else {
          _tmp = __roomTypeConverters.instantToLong(value.getLastSynced());
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        stmt.bindLong(7, __roomTypeConverters.instantToLong(value.getLastModified()));
        // Indexes 8 and 9 fill the WHERE clause with the same id and user_id as indexes 1 and 2;
        // with id 5 for user u, the row (5, u) is rewritten in place.
        stmt.bindLong(8, __roomTypeConverters.playlistIdToInt(value.getId()));
        stmt.bindString(9, __roomTypeConverters.userIdToString(value.getUserId()));
      }
    };
    // The shared statement is compiled once and reused across calls, so each acquire must be
    // paired with a release before the next caller can take it.
    this.__preparedStmtOfDeleteByPlaylistId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlist WHERE id = ? AND user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DbPlaylist playlist, final Continuation<? super Unit> continuation) {
    // The true argument asks Room to run this block in transaction context; the explicit begin and
    // end below wrap the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
          // finally block rolls the write back before the exception reaches the caller.
          __insertionAdapterOfDbPlaylist.insert(playlist);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DbPlaylist playlist, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's affected-row count is ignored, so an update that matches no row finishes
          // quietly without inserting anything.
          __updateAdapterOfDbPlaylist.handle(playlist);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByPlaylistId(final PlaylistId playlistId, final User.Id userId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Arguments are bound before the transaction begins; the outer finally returns the
        // statement once the delete has run or failed.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaylistId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, __roomTypeConverters.playlistIdToInt(playlistId));
        _argIndex = 2;
        _stmt.bindString(_argIndex, __roomTypeConverters.userIdToString(userId));
        try {
          __db.beginTransaction();
          try {
            // Deleting a pair that has no row changes nothing and is not an error; the count of
            // removed rows is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByPlaylistId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final User.Id userId, final Continuation<? super List<DbPlaylist>> continuation) {
    final String _sql = "SELECT * FROM playlist WHERE user_id = ?";
    // This pooled query has one argument slot; it is released in the finally block below after the
    // cursor closes and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __roomTypeConverters.userIdToString(userId));
    // Lets Room cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this read as not needing a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbPlaylist>>() {
      @Override
      public List<DbPlaylist> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name because the query selects *; a missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTrackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "track_count");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "length_seconds");
          final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          // An empty result gives an empty list, never null.
          final List<DbPlaylist> _result = new ArrayList<DbPlaylist>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbPlaylist _item;
            final PlaylistId _tmpId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfId);
            _tmpId = __roomTypeConverters.intToPlaylistId(_tmp);
            final User.Id _tmpUserId;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
            _tmpUserId = __roomTypeConverters.stringToUserId(_tmp_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpTrackCount;
            _tmpTrackCount = _cursor.getInt(_cursorIndexOfTrackCount);
            final int _tmpLengthSeconds;
            _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            final Instant _tmpLastSynced;
            final Long _tmp_2;
            // A NULL last_synced is read back as a null Instant; otherwise the stored long goes
            // through the converter, mirroring how it was bound on insert.
            if (_cursor.isNull(_cursorIndexOfLastSynced)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastSynced);
            }
            if (_tmp_2 == null) {
              _tmpLastSynced = null;
            } else {
              _tmpLastSynced = __roomTypeConverters.longToInstant(_tmp_2);
            }
            final Instant _tmpLastModified;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfLastModified);
            _tmpLastModified = __roomTypeConverters.longToInstant(_tmp_3);
            // The argument order must match the DbPlaylist constructor and the column list used
            // for insert.
            _item = new DbPlaylist(_tmpId,_tmpUserId,_tmpName,_tmpTrackCount,_tmpLengthSeconds,_tmpLastSynced,_tmpLastModified);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released back to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final PlaylistId playlistId, final User.Id userId,
      final Continuation<? super DbPlaylist> continuation) {
    final String _sql = "SELECT * FROM playlist WHERE id = ? AND user_id = ?";
    // There are two argument slots, 1 for id and 2 for user_id, matching the placeholders in the
    // SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, __roomTypeConverters.playlistIdToInt(playlistId));
    _argIndex = 2;
    _statement.bindString(_argIndex, __roomTypeConverters.userIdToString(userId));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DbPlaylist>() {
      @Override
      public DbPlaylist call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTrackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "track_count");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "length_seconds");
          final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final DbPlaylist _result;
          // Only the first row is read; if no row matches, the continuation receives null.
          if(_cursor.moveToFirst()) {
            final PlaylistId _tmpId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfId);
            _tmpId = __roomTypeConverters.intToPlaylistId(_tmp);
            final User.Id _tmpUserId;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
            _tmpUserId = __roomTypeConverters.stringToUserId(_tmp_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpTrackCount;
            _tmpTrackCount = _cursor.getInt(_cursorIndexOfTrackCount);
            final int _tmpLengthSeconds;
            _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            final Instant _tmpLastSynced;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastSynced)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastSynced);
            }
            if (_tmp_2 == null) {
              _tmpLastSynced = null;
            } else {
              _tmpLastSynced = __roomTypeConverters.longToInstant(_tmp_2);
            }
            final Instant _tmpLastModified;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfLastModified);
            _tmpLastModified = __roomTypeConverters.longToInstant(_tmp_3);
            _result = new DbPlaylist(_tmpId,_tmpUserId,_tmpName,_tmpTrackCount,_tmpLengthSeconds,_tmpLastSynced,_tmpLastModified);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns no converters for Room to supply from outside, since this class creates its own
  // RoomTypeConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
