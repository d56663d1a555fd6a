/*
 * Uses a content provider only as a startup hook: when the system creates it, it registers a
 * CpaOffersServerValues extension, built from the provider's context, with ServerValuesWorker.
 * Every data operation is a stub that returns null or zero.
 */
package com.belmerix.apps.cpa.providers

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.belmerix.apps.cpa.config.CpaOffersServerValues
import com.belmerix.launcher3.config.ServerValuesWorker

internal class CpaOffersInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // With no context nothing is registered and false is returned.
        return context?.let { c ->
            ServerValuesWorker.registerExtension(CpaOffersServerValues(c))
            true
        } ?: false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // No data is exposed, so a query yields no cursor.
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
