package store

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/**
 * The database of events waiting for upload (table events) and of the counts of events dropped
 * per log source and reason (table log_event_dropped).
 */
class EventDatabase(private val helper: SQLiteOpenHelper) {

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    /** Adds count to the events of logSource dropped for reason. */
    fun recordDropped(logSource: String?, reason: LogEventDropped.Reason, count: Long) {
        val db = getDatabase()
        db.beginTransaction()
        try {
            db.execSQL(
                "INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)",
                arrayOf<Any?>(logSource, reason.number),
            )
            db.execSQL(
                "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                arrayOf<Any?>(count, logSource, reason.number),
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        /** The ids as the list of an SQL IN clause, e.g. (1,2,3). */
        @JvmStatic
        fun toInClause(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
    }
}
