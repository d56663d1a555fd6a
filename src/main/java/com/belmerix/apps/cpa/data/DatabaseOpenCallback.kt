/*
 * Room callback that passes each database open to an optional function, so callers of
 * CpaOfferDatabase can run code on the raw SQLite database every time it opens.
 */
package com.belmerix.apps.cpa.data

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class DatabaseOpenCallback(val callback: ((SupportSQLiteDatabase) -> Unit)?) : RoomDatabase.Callback() {

    override fun onOpen(db: SupportSQLiteDatabase) {

        callback?.invoke(db)
    }
}
