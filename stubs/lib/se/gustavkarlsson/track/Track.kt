// A stand-in for the Track event-log library (se.gustavkarlsson.track), written from this app's calls: records of
// a key (timestamp, app version, value) kept in an SQLite database file.
package se.gustavkarlsson.track

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.content.pm.PackageInfoCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** One stored record: when it was written (epoch millis), by which app version code, and its value. */
data class Record(val timestamp: Long, val appVersion: Long, val value: String)

/**
 * add appends a record to a key, set replaces the key's records with one, get gives the key's latest record and
 * query hands the key's records, oldest first, to a block.
 */
class Track private constructor(private val helper: SQLiteOpenHelper, private val appVersion: Long) {

    suspend fun add(key: String, value: String = "") {
        withContext(Dispatchers.IO) { insert(helper.writableDatabase, key, value) }
    }

    suspend fun set(key: String, value: String = "") {
        withContext(Dispatchers.IO) {
            val db = helper.writableDatabase
            db.beginTransaction()
            try {
                db.delete(TABLE, "key = ?", arrayOf(key))
                insert(db, key, value)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    suspend fun get(key: String): Record? = withContext(Dispatchers.IO) { read(key, "id DESC", "1").firstOrNull() }

    suspend fun <T> query(key: String, block: (Sequence<Record>) -> T): T =
        withContext(Dispatchers.IO) { block(read(key, "id ASC", null).asSequence()) }

    private fun insert(db: SQLiteDatabase, key: String, value: String) {
        db.insertOrThrow(TABLE, null, ContentValues().apply {
            put("key", key)
            put("timestamp", System.currentTimeMillis())
            put("app_version", appVersion)
            put("value", value)
        })
    }

    private fun read(key: String, orderBy: String, limit: String?): List<Record> =
        helper.readableDatabase.query(
            TABLE, arrayOf("timestamp", "app_version", "value"), "key = ?", arrayOf(key), null, null, orderBy, limit
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) add(Record(cursor.getLong(0), cursor.getLong(1), cursor.getString(2)))
            }
        }

    companion object {
        private const val TABLE = "records"

        fun create(context: Context, databaseName: String): Track {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val helper = object : SQLiteOpenHelper(context, databaseName, null, 1) {
                override fun onCreate(db: SQLiteDatabase) {
                    db.execSQL(
                        "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL, " +
                            "timestamp INTEGER NOT NULL, app_version INTEGER NOT NULL, value TEXT NOT NULL)"
                    )
                }

                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }
            return Track(helper, PackageInfoCompat.getLongVersionCode(info))
        }
    }
}
