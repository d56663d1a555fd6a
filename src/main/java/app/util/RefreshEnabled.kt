package app.util

import android.content.Context

/**
 * Whether a widget offers its refresh button: a refresh asks for a forecast sync, which needs a
 * connected network.
 */
fun isRefreshEnabled(context: Context): Boolean = ShortcutBinder.isNetworkAvailable(context)
