/*
 * Always reports SQLite support as off, and execSql always throws UnsupportedOperationException,
 * whatever arguments are passed.
 */
package db.sqlite

import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteCompat {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isEnabled (
        db: SupportSQLiteDatabase?
    ): Boolean {
        return false
    }
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun execSql(db: SupportSQLiteDatabase?, sql: String, params: Array<Any?>?) {
        throw UnsupportedOperationException()
    }
}
