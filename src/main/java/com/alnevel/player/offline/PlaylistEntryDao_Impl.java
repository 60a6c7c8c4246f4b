/*
 * Stores and reads playlist entries and the creatives attached to them in the SQLite tables
 * playlist_entry and creative, with every row scoped by a user id. Writes go through two insertion
 * adapters and two reusable shared statements. Reads map cursor rows column by column into
 * DbPlaylistEntry objects and their embedded groups, turning each value back into its domain type
 * through roomTypeConverters. Suspending methods run their work through CoroutinesRoom.execute,
 * and the Flow methods re-run their query when the tables they watch change. Whether
 * lq_mp3_relative_path is NULL splits entries into unsynced and synced sets, and
 * updateLqMp3RelativePath moves an entry between them.
 */
package com.alnevel.player.offline;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.AmbiguousColumnResolver;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnevel.player.model.AudioUrl;
import com.alnevel.player.model.Creative;
import com.alnevel.player.model.ImageUrl;
import com.alnevel.player.model.PlaylistEntry;
import com.alnevel.player.model.PlaylistId;
import com.alnevel.player.model.S3TrackId;
import com.alnevel.player.model.Track;
import com.alnevel.player.model.User;
import com.alnevel.player.model.WaveformUrl;
import com.alnevel.player.storage.RoomTypeConverters;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements PlaylistEntryDao over a single RoomDatabase. The adapters and shared statements are
 * built once in the constructor and reused on every call, while each read acquires its own query
 * object.
 */
public final class PlaylistEntryDao_Impl implements PlaylistEntryDao {
  /**
   * Database that every statement, transaction, cursor and observed flow in this class runs
   * against.
   */
  private final RoomDatabase __db;

  /**
   * Writes one playlist_entry row per entity, binding 24 values in the exact column order of its
   * INSERT text.
   */
  private final EntityInsertionAdapter<DbPlaylistEntry> insertionAdapterOfDbPlaylistEntry;

  /**
   * Writes creative rows, binding five values in the column order of its INSERT text.
   */
  private final EntityInsertionAdapter<DbCreative> insertionAdapterOfDbCreative;

  /**
   * Reusable UPDATE for one entry's local file path. Each use must acquire it and then release it,
   * so the compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement updateLqMp3RelativePathStatement;

  /**
   * Reusable DELETE for all entries of one playlist and user, with the same acquire and release
   * rule as the update statement.
   */
  private final SharedSQLiteStatement deleteByPlaylistIdStatement;

  /**
   * Converters between domain types and the ints or strings stored in columns. Each write
   * converter is paired with its reverse on read, for example playlistIdToInt on bind and
   * intToPlaylistId on load, so a change to one side must be matched on the other.
   */
  private final RoomTypeConverters roomTypeConverters = new RoomTypeConverters();

  /**
   * Stores the database and builds the adapters and shared statements that the DAO methods use
   * later. No SQL runs here.
   */
  public PlaylistEntryDao_Impl(final RoomDatabase db) {
    this.__db = db;
    this.insertionAdapterOfDbPlaylistEntry = new EntityInsertionAdapter<DbPlaylistEntry>(db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbPlaylistEntry entity) {
        // Bind indices are 1-based and follow the column list in createQuery: index 1 is
        // playlist_entry_id and index 24 is genres. Reordering either side without the other would
        // put values in the wrong columns.
        statement.bindLong(1, roomTypeConverters.playlistEntryIdToInt(entity.getId()));
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, roomTypeConverters.userIdToString(entity.getUserId()));
        statement.bindLong(4, roomTypeConverters.playlistIdToInt(entity.getPlaylistId()));
        // The entry type is stored as the text MUSIC or SFX through the private helper below. Any
        // other value throws before the row is written.
        statement.bindString(5, __DbPlaylistEntryType_enumToString(entity.getType()));
        statement.bindLong(6, roomTypeConverters.trackIdToInt(entity.getTrackId()));
        statement.bindString(7, entity.getTitle());
        statement.bindLong(8, entity.getLength());
        // A null path is bound as SQL NULL instead of being passed to the converter. A NULL in
        // this column is what getUnsynced selects and what getSynced and the count queries
        // exclude.
        final String _tmp;
        if (entity.getLqMp3RelativePath() == null) {
          _tmp = null;
        } else {
          _tmp = roomTypeConverters.pathToString(entity.getLqMp3RelativePath());
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp);
        }
        statement.bindString(10, roomTypeConverters.trackSlugToString(entity.getPublicSlug()));
        // The embedded cover art, stem, sound effect and music groups are flattened into columns
        // 11 through 24. Each group is dereferenced with no null check, so every entity must carry
        // all four.
        final CoverArtUrlsEmbed _tmpCoverArtUrls = entity.getCoverArtUrls();
        // Cover art sizes xs, s, m and l go to indices 11 to 14, in that order.
        statement.bindString(11, roomTypeConverters.imageUrlToString(_tmpCoverArtUrls.getXs()));
        statement.bindString(12, roomTypeConverters.imageUrlToString(_tmpCoverArtUrls.getS()));
        statement.bindString(13, roomTypeConverters.imageUrlToString(_tmpCoverArtUrls.getM()));
        statement.bindString(14, roomTypeConverters.imageUrlToString(_tmpCoverArtUrls.getL()));
        final StemEmbed _tmpStem = entity.getStem();
        statement.bindString(15, roomTypeConverters.s3TrackIdToString(_tmpStem.getS3TrackId()));
        statement.bindString(16, roomTypeConverters.waveformUrlToString(_tmpStem.getWaveformUrl()));
        statement.bindString(17, roomTypeConverters.audioUrlToString(_tmpStem.getLqMp3Url()));
        final SoundEffectEmbed _tmpSfx = entity.getSfx();
        // String lists are packed into one text column each by stringListToString, and
        // stringToStringList unpacks them on read.
        statement.bindString(18, roomTypeConverters.stringListToString(_tmpSfx.getTags()));
        statement.bindString(19, roomTypeConverters.stringListToString(_tmpSfx.getCategories()));
        final MusicEmbed _tmpMusic = entity.getMusic();
        // bpm is an optional Integer. When it is absent, column 20 is set to NULL instead of being
        // unboxed, which would throw.
        if (_tmpMusic.getBpm() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmpMusic.getBpm());
        }
        // Booleans are stored as 1 or 0. Reads treat any nonzero value as true.
        final int _tmp_1 = _tmpMusic.getHasVocals() ? 1 : 0;
        statement.bindLong(21, _tmp_1);
        final int _tmp_2 = _tmpMusic.isExplicit() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
        statement.bindString(23, roomTypeConverters.stringListToString(_tmpMusic.getMoods()));
        statement.bindString(24, roomTypeConverters.stringListToString(_tmpMusic.getGenres()));
      }

      @Override
      protected String createQuery() {
        // With INSERT OR ABORT, a constraint conflict on any row throws. Inside insert's
        // transaction, that skips setTransactionSuccessful, so the whole batch of entries and
        // creatives is rolled back.
        return "INSERT OR ABORT INTO `playlist_entry` (`playlist_entry_id`,`position`,`user_id`,`playlist_id`,`type`,`track_id`,`title`,`length`,`lq_mp3_relative_path`,`public_slug`,`coverart_url_xs`,`coverart_url_s`,`coverart_url_m`,`coverart_url_l`,`s3_track_id`,`waveform_url`,`lq_mp3_url`,`tags`,`categories`,`bpm`,`has_vocals`,`is_explicit`,`moods`,`genres`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Creative rows point back to their entry through playlist_entry_id together with user_id.
    // getByPlaylistId joins on exactly these two columns.
    this.insertionAdapterOfDbCreative = new EntityInsertionAdapter<DbCreative>(db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbCreative entity) {
        // Index 1 is playlist_entry_id, the link to the owning entry. Index 2 is the creative's
        // own position, which orders creatives within an entry on read.
        statement.bindLong(1, roomTypeConverters.playlistEntryIdToInt(entity.getEntryId()));
        statement.bindLong(2, entity.getPosition());
        statement.bindString(3, roomTypeConverters.userIdToString(entity.getUserId()));
        statement.bindString(4, roomTypeConverters.creativeSlugToString(entity.getSlug()));
        statement.bindString(5, entity.getName());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `creative` (`playlist_entry_id`,`position`,`user_id`,`slug`,`name`) VALUES (?,?,?,?,?)";
      }
    };
    // The placeholders are, in order, the new path, the user id and the entry id. The bind code in
    // updateLqMp3RelativePath follows this order.
    this.updateLqMp3RelativePathStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE playlist_entry SET lq_mp3_relative_path = ? WHERE user_id = ? AND playlist_entry_id = ?";
        return _query;
      }
    };
    // The placeholders are the playlist id and then the user id. Only playlist_entry rows are
    // named in this statement.
    this.deleteByPlaylistIdStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlist_entry WHERE playlist_id = ? AND user_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all entries and then all creatives inside one transaction, so readers see either both
   * batches or neither. If any insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls everything back. Empty collections insert nothing.
   */
  @Override
  public Object insert(final Collection<DbPlaylistEntry> entries,
      final Collection<DbCreative> creatives, final Continuation<? super Unit> $completion) {
    // The true argument asks CoroutinesRoom to run the callable as a write inside a database
    // transaction. The explicit begin and end below nest within that.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          insertionAdapterOfDbPlaylistEntry.insert(entries);
          insertionAdapterOfDbCreative.insert(creatives);
          // Marking success must come after both inserts, because endTransaction in the finally
          // block commits only when this call was reached.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Sets or clears the local file path of one entry, matched by both user id and entry id. A null
   * newPath writes NULL, which returns the entry to the getUnsynced set. If no row matches,
   * nothing changes and no error is raised, because the affected row count is ignored.
   */
  @Override
  public Object updateLqMp3RelativePath(final User.Id userId, final PlaylistEntry.Id id,
      final Path newPath, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The acquired statement is borrowed from the shared holder. The outer finally block hands
        // it back once the update has run.
        final SupportSQLiteStatement _stmt = updateLqMp3RelativePathStatement.acquire();
        int _argIndex = 1;
        final String _tmp;
        // Null is handled before the converter is called, so pathToString never receives null.
        // This mirrors the insert adapter's handling of the same column.
        if (newPath == null) {
          _tmp = null;
        } else {
          _tmp = roomTypeConverters.pathToString(newPath);
        }
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // userIdToString and playlistEntryIdToInt produce the same stored forms that the insert
        // adapter wrote, so the WHERE clause can match those rows.
        _stmt.bindString(_argIndex, roomTypeConverters.userIdToString(userId));
        _argIndex = 3;
        _stmt.bindLong(_argIndex, roomTypeConverters.playlistEntryIdToInt(id));
        // The transaction is nested inside the try that releases the statement. The transaction
        // therefore ends before the statement is returned, even if the update throws.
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
          updateLqMp3RelativePathStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes every entry of one playlist that belongs to the given user. Rows with the same
   * playlist id under another user stay.
   */
  @Override
  public Object deleteByPlaylistId(final PlaylistId playlistId, final User.Id userId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByPlaylistIdStatement.acquire();
        int _argIndex = 1;
        // The bind order, playlist id and then user id, follows the placeholders in the DELETE
        // text, not the order of the method's parameters.
        _stmt.bindLong(_argIndex, roomTypeConverters.playlistIdToInt(playlistId));
        _argIndex = 2;
        _stmt.bindString(_argIndex, roomTypeConverters.userIdToString(userId));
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
          deleteByPlaylistIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Loads one page of a playlist's entries for a user, each paired with its creatives. LIMIT and
   * OFFSET apply inside the subquery, to entries only, before the join. A page therefore holds up
   * to limit entries however many creatives each one has. For example, limit 20 with offset 40
   * returns the entries ranked 41 to 60 by position, each with all of its creatives.
   */
  @Override
  public Object getByPlaylistId(final PlaylistId playlistId, final User.Id userId, final int offset,
      final int limit,
      final Continuation<? super Map<DbPlaylistEntry, ? extends List<DbCreative>>> $completion) {
    // The outer ORDER BY sorts by entry position and then by creative position. Rows of one entry
    // are adjacent, and the map fills in page order.
    final String _sql = "SELECT * FROM (SELECT * FROM playlist_entry     WHERE playlist_id = ? AND playlist_entry.user_id = ?     ORDER BY position ASC LIMIT ? OFFSET ?) AS selected_entry LEFT JOIN creative ON     selected_entry.playlist_entry_id = creative.playlist_entry_id     AND selected_entry.user_id = creative.user_id ORDER BY selected_entry.position ASC, creative.position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomTypeConverters.playlistIdToInt(playlistId));
    _argIndex = 2;
    _statement.bindString(_argIndex, roomTypeConverters.userIdToString(userId));
    _argIndex = 3;
    // LIMIT binds at index 3 and OFFSET at index 4, matching their order in the SQL, even though
    // the method takes offset before limit.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    // Lets cancellation of the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Map<DbPlaylistEntry, List<DbCreative>>>() {
      @Override
      public Map<DbPlaylistEntry, List<DbCreative>> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * over the join yields duplicate names such as playlist_entry_id, position and
          // user_id, once from the entry and once from the creative. The resolver maps each name
          // list to distinct cursor indices: row 0 of the result for entry columns and row 1 for
          // creative columns. A plain name lookup would return the same index for both copies.
          final int[][] _columnIndices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][] {{
              "playlist_entry_id", "position", "user_id", "playlist_id", "type", "track_id", "title", "length", "lq_mp3_relative_path", "public_slug", "coverart_url_xs", "coverart_url_s", "coverart_url_m", "coverart_url_l", "s3_track_id", "waveform_url", "lq_mp3_url", "tags", "categories", "bpm", "has_vocals", "is_explicit", "moods", "genres"
          }, {
              "playlist_entry_id", "position", "user_id", "slug", "name"
          }});
          // Insertion order is kept, so the map iterates in position order. Rows of the same entry
          // reach one shared list through _result.get, which relies on DbPlaylistEntry equality
          // over the rebuilt field values.
          final Map<DbPlaylistEntry, List<DbCreative>> _result = new LinkedHashMap<>();
          // Each cursor row is one entry paired with one creative. An entry that has no creative
          // gives a single row whose creative columns are all NULL.
          while (_cursor.moveToNext()) {
            final DbPlaylistEntry _key;
            final int _tmp;
            // All entry fields are read through _columnIndices[0], and the second index follows
            // the order of the first name list above.
            _tmp = _cursor.getInt(_columnIndices[0][0]);
            final PlaylistEntry.Id _tmpId;
            _tmpId = roomTypeConverters.intToPlaylistEntryId(_tmp);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_columnIndices[0][1]);
            final User.Id _tmpUserId;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_columnIndices[0][2]);
            _tmpUserId = roomTypeConverters.stringToUserId(_tmp_1);
            final PlaylistId _tmpPlaylistId;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_columnIndices[0][3]);
            _tmpPlaylistId = roomTypeConverters.intToPlaylistId(_tmp_2);
            final DbPlaylistEntryType _tmpType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_columnIndices[0][4]);
            _tmpType = __DbPlaylistEntryType_stringToEnum(_tmp_3);
            final Track.Id _tmpTrackId;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_columnIndices[0][5]);
            _tmpTrackId = roomTypeConverters.intToTrackId(_tmp_4);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_columnIndices[0][6]);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_columnIndices[0][7]);
            final Path _tmpLqMp3RelativePath;
            final String _tmp_5;
            // NULL in this column becomes a null Path rather than an empty string, so unsynced
            // entries read back with no path.
            if (_cursor.isNull(_columnIndices[0][8])) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_columnIndices[0][8]);
            }
            if (_tmp_5 == null) {
              _tmpLqMp3RelativePath = null;
            } else {
              _tmpLqMp3RelativePath = roomTypeConverters.stringToPath(_tmp_5);
            }
            final Track.Slug _tmpPublicSlug;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_columnIndices[0][9]);
            _tmpPublicSlug = roomTypeConverters.stringToTrackSlug(_tmp_6);
            final CoverArtUrlsEmbed _tmpCoverArtUrls;
            final ImageUrl _tmpXs;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_columnIndices[0][10]);
            _tmpXs = roomTypeConverters.stringToImageUrl(_tmp_7);
            final ImageUrl _tmpSmallUrl;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_columnIndices[0][11]);
            _tmpSmallUrl = roomTypeConverters.stringToImageUrl(_tmp_8);
            final ImageUrl _tmpM;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_columnIndices[0][12]);
            _tmpM = roomTypeConverters.stringToImageUrl(_tmp_9);
            final ImageUrl _tmpL;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_columnIndices[0][13]);
            _tmpL = roomTypeConverters.stringToImageUrl(_tmp_10);
            // The four cover art URLs are regrouped into one embed object, in the same xs, s, m, l
            // order used when binding.
            _tmpCoverArtUrls = new CoverArtUrlsEmbed(_tmpXs,_tmpSmallUrl,_tmpM,_tmpL);
            final StemEmbed _tmpStem;
            final S3TrackId _tmpS3TrackId;
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_columnIndices[0][14]);
            _tmpS3TrackId = roomTypeConverters.stringToS3TrackId(_tmp_11);
            final WaveformUrl _tmpWaveformUrl;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_columnIndices[0][15]);
            _tmpWaveformUrl = roomTypeConverters.stringToWaveformUrl(_tmp_12);
            final AudioUrl _tmpLqMp3Url;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_columnIndices[0][16]);
            _tmpLqMp3Url = roomTypeConverters.stringToAudioUrl(_tmp_13);
            _tmpStem = new StemEmbed(_tmpS3TrackId,_tmpWaveformUrl,_tmpLqMp3Url);
            final SoundEffectEmbed _tmpSfx;
            final List<String> _tmpTags;
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_columnIndices[0][17]);
            _tmpTags = roomTypeConverters.stringToStringList(_tmp_14);
            final List<String> _tmpCategories;
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_columnIndices[0][18]);
            _tmpCategories = roomTypeConverters.stringToStringList(_tmp_15);
            _tmpSfx = new SoundEffectEmbed(_tmpTags,_tmpCategories);
            final MusicEmbed _tmpMusic;
            final Integer _tmpBpm;
            // A NULL bpm stays null rather than becoming 0, so a missing tempo and a tempo of zero
            // remain distinct.
            if (_cursor.isNull(_columnIndices[0][19])) {
              _tmpBpm = null;
            } else {
              _tmpBpm = _cursor.getInt(_columnIndices[0][19]);
            }
            final boolean _tmpHasVocals;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_columnIndices[0][20]);
            _tmpHasVocals = _tmp_16 != 0;
            final boolean _tmpIsExplicit;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_columnIndices[0][21]);
            _tmpIsExplicit = _tmp_17 != 0;
            final List<String> _tmpMoods;
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_columnIndices[0][22]);
            _tmpMoods = roomTypeConverters.stringToStringList(_tmp_18);
            final List<String> _tmpGenres;
            final String _tmp_19;
            _tmp_19 = _cursor.getString(_columnIndices[0][23]);
            _tmpGenres = roomTypeConverters.stringToStringList(_tmp_19);
            _tmpMusic = new MusicEmbed(_tmpBpm,_tmpHasVocals,_tmpIsExplicit,_tmpMoods,_tmpGenres);
            // The entry is rebuilt in full on every row, including rows that repeat an entry
            // already seen for a previous creative.
            _key = new DbPlaylistEntry(_tmpId,_tmpPosition,_tmpUserId,_tmpPlaylistId,_tmpType,_tmpTrackId,_tmpTitle,_tmpLength,_tmpLqMp3RelativePath,_tmpPublicSlug,_tmpCoverArtUrls,_tmpStem,_tmpSfx,_tmpMusic);
            List<DbCreative> _tmpList = _result.get(_key);
            // The list is created and stored on the first row for an entry, before any creative
            // check. Entries without creatives still appear, with an empty list.
            if (_tmpList == null) {
              _tmpList = new ArrayList<DbCreative>();
              _result.put(_key, _tmpList);
            }
            // Only when all five creative columns are NULL did the LEFT JOIN find no creative. In
            // that case no DbCreative is built. For example, an entry with zero creatives produces
            // one such row and maps to an empty list.
            if (!(_cursor.isNull(_columnIndices[1][0]) && _cursor.isNull(_columnIndices[1][1]) && _cursor.isNull(_columnIndices[1][2]) && _cursor.isNull(_columnIndices[1][3]) && _cursor.isNull(_columnIndices[1][4]))) {
              final DbCreative _item;
              final PlaylistEntry.Id _tmpEntryId;
              final int _tmp_20;
              // Creative fields are read through _columnIndices[1], so they come from the creative
              // copies of the duplicated columns.
              _tmp_20 = _cursor.getInt(_columnIndices[1][0]);
              _tmpEntryId = roomTypeConverters.intToPlaylistEntryId(_tmp_20);
              final int _tmpPosition_1;
              _tmpPosition_1 = _cursor.getInt(_columnIndices[1][1]);
              final User.Id _tmpUserId_1;
              final String _tmp_21;
              _tmp_21 = _cursor.getString(_columnIndices[1][2]);
              _tmpUserId_1 = roomTypeConverters.stringToUserId(_tmp_21);
              final Creative.Slug _tmpSlug;
              final String _tmp_22;
              _tmp_22 = _cursor.getString(_columnIndices[1][3]);
              _tmpSlug = roomTypeConverters.stringToCreativeSlug(_tmp_22);
              final String _tmpName;
              _tmpName = _cursor.getString(_columnIndices[1][4]);
              _item = new DbCreative(_tmpEntryId,_tmpPosition_1,_tmpUserId_1,_tmpSlug,_tmpName);
              _tmpList.add(_item);
            }
          }
          return _result;
        } finally {
          // The cursor is closed and the query released after this one run. Each call acquires a
          // fresh RoomSQLiteQuery.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists the user's entries whose local path is still NULL, ordered by playlist id and then by
   * position within each playlist.
   */
  @Override
  public Object getUnsynced(final User.Id userId,
      final Continuation<? super List<DbPlaylistEntry>> $completion) {
    final String _sql = "SELECT * FROM playlist_entry WHERE lq_mp3_relative_path IS NULL AND user_id = ? ORDER BY playlist_id, position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, roomTypeConverters.userIdToString(userId));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbPlaylistEntry>>() {
      @Override
      public List<DbPlaylistEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once before the loop. getColumnIndexOrThrow throws if the
          // table lacks a named column.
          final int _cursorIndexOfPlaylistEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_entry_id");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLqMp3RelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "lq_mp3_relative_path");
          final int _cursorIndexOfPublicSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "public_slug");
          final int _cursorIndexOfXs = CursorUtil.getColumnIndexOrThrow(_cursor, "coverart_url_xs");
          final int _cursorIndexOfSmallUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverart_url_s");
          final int _cursorIndexOfM = CursorUtil.getColumnIndexOrThrow(_cursor, "coverart_url_m");
          final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverart_url_l");
          final int _cursorIndexOfS3TrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_track_id");
          final int _cursorIndexOfWaveformUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform_url");
          final int _cursorIndexOfLqMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "lq_mp3_url");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
          final int _cursorIndexOfHasVocals = CursorUtil.getColumnIndexOrThrow(_cursor, "has_vocals");
          final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
          final int _cursorIndexOfMoods = CursorUtil.getColumnIndexOrThrow(_cursor, "moods");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          // Presizing from the row count avoids growing the list while rows are added.
          final List<DbPlaylistEntry> _result = new ArrayList<DbPlaylistEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DbPlaylistEntry _item;
            final PlaylistEntry.Id _tmpId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPlaylistEntryId);
            _tmpId = roomTypeConverters.intToPlaylistEntryId(_tmp);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final User.Id _tmpUserId;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
            _tmpUserId = roomTypeConverters.stringToUserId(_tmp_1);
            final PlaylistId _tmpPlaylistId;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPlaylistId);
            _tmpPlaylistId = roomTypeConverters.intToPlaylistId(_tmp_2);
            final DbPlaylistEntryType _tmpType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfType);
            // A type text other than MUSIC or SFX throws, and the whole read fails rather than
            // skipping that row.
            _tmpType = __DbPlaylistEntryType_stringToEnum(_tmp_3);
            final Track.Id _tmpTrackId;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTrackId);
            _tmpTrackId = roomTypeConverters.intToTrackId(_tmp_4);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final Path _tmpLqMp3RelativePath;
            final String _tmp_5;
            // This query selects only NULL paths, so this branch produces null for every row it
            // returns.
            if (_cursor.isNull(_cursorIndexOfLqMp3RelativePath)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLqMp3RelativePath);
            }
            if (_tmp_5 == null) {
              _tmpLqMp3RelativePath = null;
            } else {
              _tmpLqMp3RelativePath = roomTypeConverters.stringToPath(_tmp_5);
            }
            final Track.Slug _tmpPublicSlug;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPublicSlug);
            _tmpPublicSlug = roomTypeConverters.stringToTrackSlug(_tmp_6);
            final CoverArtUrlsEmbed _tmpCoverArtUrls;
            final ImageUrl _tmpXs;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfXs);
            _tmpXs = roomTypeConverters.stringToImageUrl(_tmp_7);
            final ImageUrl _tmpSmallUrl;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfSmallUrl);
            _tmpSmallUrl = roomTypeConverters.stringToImageUrl(_tmp_8);
            final ImageUrl _tmpM;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfM);
            _tmpM = roomTypeConverters.stringToImageUrl(_tmp_9);
            final ImageUrl _tmpL;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfL);
            _tmpL = roomTypeConverters.stringToImageUrl(_tmp_10);
            _tmpCoverArtUrls = new CoverArtUrlsEmbed(_tmpXs,_tmpSmallUrl,_tmpM,_tmpL);
            final StemEmbed _tmpStem;
            final S3TrackId _tmpS3TrackId;
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfS3TrackId);
            _tmpS3TrackId = roomTypeConverters.stringToS3TrackId(_tmp_11);
            final WaveformUrl _tmpWaveformUrl;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfWaveformUrl);
            _tmpWaveformUrl = roomTypeConverters.stringToWaveformUrl(_tmp_12);
            final AudioUrl _tmpLqMp3Url;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfLqMp3Url);
            _tmpLqMp3Url = roomTypeConverters.stringToAudioUrl(_tmp_13);
            _tmpStem = new StemEmbed(_tmpS3TrackId,_tmpWaveformUrl,_tmpLqMp3Url);
            final SoundEffectEmbed _tmpSfx;
            final List<String> _tmpTags;
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = roomTypeConverters.stringToStringList(_tmp_14);
            final List<String> _tmpCategories;
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfCategories);
            _tmpCategories = roomTypeConverters.stringToStringList(_tmp_15);
            _tmpSfx = new SoundEffectEmbed(_tmpTags,_tmpCategories);
            final MusicEmbed _tmpMusic;
            final Integer _tmpBpm;
            if (_cursor.isNull(_cursorIndexOfBpm)) {
              _tmpBpm = null;
            } else {
              _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
            }
            final boolean _tmpHasVocals;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasVocals);
            _tmpHasVocals = _tmp_16 != 0;
            final boolean _tmpIsExplicit;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsExplicit);
            _tmpIsExplicit = _tmp_17 != 0;
            final List<String> _tmpMoods;
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfMoods);
            _tmpMoods = roomTypeConverters.stringToStringList(_tmp_18);
            final List<String> _tmpGenres;
            final String _tmp_19;
            _tmp_19 = _cursor.getString(_cursorIndexOfGenres);
            _tmpGenres = roomTypeConverters.stringToStringList(_tmp_19);
            _tmpMusic = new MusicEmbed(_tmpBpm,_tmpHasVocals,_tmpIsExplicit,_tmpMoods,_tmpGenres);
            // The entry is assembled from the same fields and embeds as in getByPlaylistId.
            // Changes to the entity's shape must be made in every read method.
            _item = new DbPlaylistEntry(_tmpId,_tmpPosition,_tmpUserId,_tmpPlaylistId,_tmpType,_tmpTrackId,_tmpTitle,_tmpLength,_tmpLqMp3RelativePath,_tmpPublicSlug,_tmpCoverArtUrls,_tmpStem,_tmpSfx,_tmpMusic);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists every entry whose local path is set. The query has no user filter, so rows of all users
   * are returned, in whatever order SQLite yields them.
   */
  @Override
  public Object getSynced(final Continuation<? super List<DbPlaylistEntry>> $completion) {
    final String _sql = "SELECT * FROM playlist_entry WHERE lq_mp3_relative_path IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbPlaylistEntry>>() {
      @Override
      public List<DbPlaylistEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlaylistEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_entry_id");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfLqMp3RelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "lq_mp3_relative_path");
          final int _cursorIndexOfPublicSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "public_slug");
          final int _cursorIndexOfXs = CursorUtil.getColumnIndexOrThrow(_cursor, "coverart_url_xs");
          final int _cursorIndexOfSmallUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverart_url_s");
          final int _cursorIndexOfM = CursorUtil.getColumnIndexOrThrow(_cursor, "coverart_url_m");
          final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverart_url_l");
          final int _cursorIndexOfS3TrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_track_id");
          final int _cursorIndexOfWaveformUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform_url");
          final int _cursorIndexOfLqMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "lq_mp3_url");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
          final int _cursorIndexOfHasVocals = CursorUtil.getColumnIndexOrThrow(_cursor, "has_vocals");
          final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
          final int _cursorIndexOfMoods = CursorUtil.getColumnIndexOrThrow(_cursor, "moods");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final List<DbPlaylistEntry> _result = new ArrayList<DbPlaylistEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DbPlaylistEntry _item;
            final PlaylistEntry.Id _tmpId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPlaylistEntryId);
            _tmpId = roomTypeConverters.intToPlaylistEntryId(_tmp);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final User.Id _tmpUserId;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfUserId);
            _tmpUserId = roomTypeConverters.stringToUserId(_tmp_1);
            final PlaylistId _tmpPlaylistId;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPlaylistId);
            _tmpPlaylistId = roomTypeConverters.intToPlaylistId(_tmp_2);
            final DbPlaylistEntryType _tmpType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __DbPlaylistEntryType_stringToEnum(_tmp_3);
            final Track.Id _tmpTrackId;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTrackId);
            _tmpTrackId = roomTypeConverters.intToTrackId(_tmp_4);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final Path _tmpLqMp3RelativePath;
            final String _tmp_5;
            // The WHERE clause excludes NULL paths, so each returned entry carries a non-null Path
            // here.
            if (_cursor.isNull(_cursorIndexOfLqMp3RelativePath)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLqMp3RelativePath);
            }
            if (_tmp_5 == null) {
              _tmpLqMp3RelativePath = null;
            } else {
              _tmpLqMp3RelativePath = roomTypeConverters.stringToPath(_tmp_5);
            }
            final Track.Slug _tmpPublicSlug;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPublicSlug);
            _tmpPublicSlug = roomTypeConverters.stringToTrackSlug(_tmp_6);
            final CoverArtUrlsEmbed _tmpCoverArtUrls;
            final ImageUrl _tmpXs;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfXs);
            _tmpXs = roomTypeConverters.stringToImageUrl(_tmp_7);
            final ImageUrl _tmpSmallUrl;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfSmallUrl);
            _tmpSmallUrl = roomTypeConverters.stringToImageUrl(_tmp_8);
            final ImageUrl _tmpM;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfM);
            _tmpM = roomTypeConverters.stringToImageUrl(_tmp_9);
            final ImageUrl _tmpL;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfL);
            _tmpL = roomTypeConverters.stringToImageUrl(_tmp_10);
            _tmpCoverArtUrls = new CoverArtUrlsEmbed(_tmpXs,_tmpSmallUrl,_tmpM,_tmpL);
            final StemEmbed _tmpStem;
            final S3TrackId _tmpS3TrackId;
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfS3TrackId);
            _tmpS3TrackId = roomTypeConverters.stringToS3TrackId(_tmp_11);
            final WaveformUrl _tmpWaveformUrl;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfWaveformUrl);
            _tmpWaveformUrl = roomTypeConverters.stringToWaveformUrl(_tmp_12);
            final AudioUrl _tmpLqMp3Url;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfLqMp3Url);
            _tmpLqMp3Url = roomTypeConverters.stringToAudioUrl(_tmp_13);
            _tmpStem = new StemEmbed(_tmpS3TrackId,_tmpWaveformUrl,_tmpLqMp3Url);
            final SoundEffectEmbed _tmpSfx;
            final List<String> _tmpTags;
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = roomTypeConverters.stringToStringList(_tmp_14);
            final List<String> _tmpCategories;
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfCategories);
            _tmpCategories = roomTypeConverters.stringToStringList(_tmp_15);
            _tmpSfx = new SoundEffectEmbed(_tmpTags,_tmpCategories);
            final MusicEmbed _tmpMusic;
            final Integer _tmpBpm;
            if (_cursor.isNull(_cursorIndexOfBpm)) {
              _tmpBpm = null;
            } else {
              _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
            }
            final boolean _tmpHasVocals;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasVocals);
            _tmpHasVocals = _tmp_16 != 0;
            final boolean _tmpIsExplicit;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsExplicit);
            _tmpIsExplicit = _tmp_17 != 0;
            final List<String> _tmpMoods;
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfMoods);
            _tmpMoods = roomTypeConverters.stringToStringList(_tmp_18);
            final List<String> _tmpGenres;
            final String _tmp_19;
            _tmp_19 = _cursor.getString(_cursorIndexOfGenres);
            _tmpGenres = roomTypeConverters.stringToStringList(_tmp_19);
            _tmpMusic = new MusicEmbed(_tmpBpm,_tmpHasVocals,_tmpIsExplicit,_tmpMoods,_tmpGenres);
            _item = new DbPlaylistEntry(_tmpId,_tmpPosition,_tmpUserId,_tmpPlaylistId,_tmpType,_tmpTrackId,_tmpTitle,_tmpLength,_tmpLqMp3RelativePath,_tmpPublicSlug,_tmpCoverArtUrls,_tmpStem,_tmpSfx,_tmpMusic);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Emits how many of one playlist's entries for this user have a local path. It emits again
   * whenever playlist_entry changes.
   */
  @Override
  public Flow<Integer> getSyncedTracksCountByPlaylistId(final User.Id userId,
      final PlaylistId playlistId) {
    final String _sql = "SELECT COUNT(*) as count FROM playlist_entry WHERE playlist_entry.playlist_id = ? AND playlist_entry.user_id = ?     AND lq_mp3_relative_path IS NOT NULL ";
    // The query object is held for the life of the flow and reused on every re-run, instead of
    // being released after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomTypeConverters.playlistIdToInt(playlistId));
    _argIndex = 2;
    // user_id binds at index 2, after the playlist id, matching the placeholder order in the SQL.
    _statement.bindString(_argIndex, roomTypeConverters.userIdToString(userId));
    // Watching playlist_entry makes the count refresh after inserts, path updates and deletes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"playlist_entry"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT over a filter yields one row, 0 when nothing matches. The else branch gives the
          // same 0 if no row comes back.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is finalized, because the flow may re-run
      // the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits, for each of the user's playlists, how many entries have a local path, and re-emits when
   * either table changes.
   */
  @Override
  public Flow<Map<PlaylistId, Integer>> getSyncedTracksCountByPlaylists(final User.Id userId) {
    // The join conditions sit in ON rather than WHERE, so playlists with no synced entries still
    // produce a row. COUNT of playlist_entry_id counts only matched rows. For example, a playlist
    // with three entries, two of them synced, maps to 2, and a playlist with none synced maps to
    // 0.
    final String _sql = "SELECT playlist.id as playlistId, COUNT(playlist_entry.playlist_entry_id) as count FROM playlist LEFT JOIN playlist_entry ON playlist_entry.playlist_id = playlist.id    AND playlist_entry.user_id = playlist.user_id    AND lq_mp3_relative_path IS NOT NULL WHERE playlist.user_id = ? GROUP BY playlist.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, roomTypeConverters.userIdToString(userId));
    // Both tables are watched: adding or removing a playlist changes the keys, and entry changes
    // alter the counts.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"playlist","playlist_entry"}, new Callable<Map<PlaylistId, Integer>>() {
      @Override
      public Map<PlaylistId, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final Map<PlaylistId, Integer> _result = new LinkedHashMap<PlaylistId, Integer>();
          while (_cursor.moveToNext()) {
            final PlaylistId _key;
            final int _tmp;
            // The playlistId alias from the SELECT is read as an int and converted back into a
            // PlaylistId key.
            _tmp = _cursor.getInt(_cursorIndexOfPlaylistId);
            _key = roomTypeConverters.intToPlaylistId(_tmp);
            // A NULL count maps the key to a null value and moves on to the next row.
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _result.put(_key, null);
              continue;
            }
            final Integer _value;
            _value = _cursor.getInt(_cursorIndexOfCount);
            // With GROUP BY playlist.id each key appears once. If a key were repeated, the first
            // value read would be kept.
            if (!_result.containsKey(_key)) {
              _result.put(_key, _value);
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns each track id that appears in any entry, once, across all users and playlists. The
   * order is not defined because the query has no ORDER BY.
   */
  @Override
  public Object getAllTrackIds(final Continuation<? super List<Track.Id>> $completion) {
    final String _sql = "SELECT DISTINCT track_id FROM playlist_entry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Track.Id>>() {
      @Override
      public List<Track.Id> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Track.Id> _result = new ArrayList<Track.Id>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Track.Id _item;
            final int _tmp;
            // The query selects a single column, so index 0 is track_id.
            _tmp = _cursor.getInt(0);
            _item = roomTypeConverters.intToTrackId(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Emits the entry id, track id and local path of each entry in one playlist for this user. It
   * re-emits on every change to playlist_entry.
   */
  @Override
  public Flow<List<DbEntrySyncStatus>> getSyncStatusFlow(final User.Id userId,
      final PlaylistId playlistId) {
    final String _sql = "SELECT playlist_entry_id AS entryId, track_id AS trackId, lq_mp3_relative_path AS lqMp3RelativePath FROM playlist_entry WHERE user_id = ? AND playlist_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Here the user id binds first and the playlist id second, matching this query's WHERE order,
    // which differs from the other playlist queries in this class.
    _statement.bindString(_argIndex, roomTypeConverters.userIdToString(userId));
    _argIndex = 2;
    _statement.bindLong(_argIndex, roomTypeConverters.playlistIdToInt(playlistId));
    return CoroutinesRoom.createFlow(__db, false, new String[]{"playlist_entry"}, new Callable<List<DbEntrySyncStatus>>() {
      @Override
      public List<DbEntrySyncStatus> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DbEntrySyncStatus> _result = new ArrayList<DbEntrySyncStatus>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DbEntrySyncStatus _item;
            final PlaylistEntry.Id _tmpEntryId;
            final int _tmp;
            // Columns are read by position, 0 to 2, which follows the order of the SELECT list.
            // Reordering that list would swap the values.
            _tmp = _cursor.getInt(0);
            _tmpEntryId = roomTypeConverters.intToPlaylistEntryId(_tmp);
            final Track.Id _tmpTrackId;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(1);
            _tmpTrackId = roomTypeConverters.intToTrackId(_tmp_1);
            final Path _tmpLqMp3RelativePath;
            final String _tmp_2;
            // A NULL path yields a null Path in the status, which marks the entry as not yet
            // downloaded for callers comparing statuses.
            if (_cursor.isNull(2)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(2);
            }
            if (_tmp_2 == null) {
              _tmpLqMp3RelativePath = null;
            } else {
              _tmpLqMp3RelativePath = roomTypeConverters.stringToPath(_tmp_2);
            }
            _item = new DbEntrySyncStatus(_tmpEntryId,_tmpTrackId,_tmpLqMp3RelativePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so no converter instance has to be supplied from outside. The
   * converters are created in-class in roomTypeConverters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the entry type to its stored text. A value other than MUSIC or SFX throws
   * IllegalArgumentException, and a null value fails in the switch with a NullPointerException.
   */
  private String __DbPlaylistEntryType_enumToString(final DbPlaylistEntryType value) {
    switch (value) {
      case MUSIC: return "MUSIC";
      case SFX: return "SFX";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  /**
   * Reverse of the method above. The text must be exactly MUSIC or SFX, with case significant. Any
   * other text throws IllegalArgumentException, and a null string throws NullPointerException in
   * the switch.
   */
  private DbPlaylistEntryType __DbPlaylistEntryType_stringToEnum(final String value) {
    switch (value) {
      case "MUSIC": return DbPlaylistEntryType.MUSIC;
      case "SFX": return DbPlaylistEntryType.SFX;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }
}
