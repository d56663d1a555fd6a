/*
 * Keeps ad-free state in settings under two keys: a permanent flag and an expiration timestamp in
 * epoch milliseconds. Every query compares that timestamp with the current clock, so a timed grant
 * lapses by itself with no write. Timed grants extend the stored expiry rather than replace it,
 * and revokeAdFree removes both keys in one edit.
 */
package com.belmerix.launcher3.ads

import analytics.settings
import android.content.Context
import java.util.concurrent.TimeUnit

object AdSettings {
    @JvmStatic
    fun getAdFreeTimeRemaining(context: Context): Long = if (isAdFreePermanent(context)) {
        -1
    } else if (isAdFreeTemporary(context)) {
        // Milliseconds left until expiry; -1 above stands for permanent and 0 below for not
        // ad-free.
        context.settings.getLong2("app.ad_free_expiration_ts", 0L) - System.currentTimeMillis()
    } else {
        0L
    }

    @JvmStatic
    fun grantAdFreePermanent(context: Context) {
        context.settings.edit2()
            .putBoolean("app.ad_free_permanent", true)
            .apply()
    }

    @JvmStatic
    @JvmOverloads
    fun grantAdFreeTemporary(
        context: Context,
        minutes: Long,
        revokeAdFreePermanent: Boolean = false
    ) {
        // Counts from whichever is later, the stored expiry or now. With 10 minutes still left,
        // granting 30 gives 40 minutes; with a stale or missing stamp, it gives 30 from now.
        // Negative minutes count as 0.
        val expiration = context.settings.getLong2("app.ad_free_expiration_ts", 0L)
            .coerceAtLeast(System.currentTimeMillis()) +
                TimeUnit.MINUTES.toMillis(minutes.coerceAtLeast(0))
        context.settings.putLong2("app.ad_free_expiration_ts", expiration)
        if (revokeAdFreePermanent) {
            // The new expiry is already stored, so a user losing the permanent flag keeps the
            // timed grant.
            context.settings.remove2("app.ad_free_permanent")
        }
    }

    @JvmStatic
    fun isAdFree(context: Context): Boolean =
        isAdFreePermanent(context) || isAdFreeTemporary(context)

    @JvmStatic
    fun isAdFreePermanent(context: Context): Boolean =
        context.settings.getBoolean2("app.ad_free_permanent", false)

    @JvmStatic
    fun isAdFreeTemporary(context: Context): Boolean =
        context.settings.getLong2("app.ad_free_expiration_ts", 0L) >
                System.currentTimeMillis()

    @JvmStatic
    fun revokeAdFree(context: Context) {
        context.settings.edit2()
            .remove("app.ad_free_expiration_ts")
            .remove("app.ad_free_permanent")
            .apply()
    }
}
