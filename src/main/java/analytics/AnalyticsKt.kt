/*
 * Sends analytics events, user properties and recorded exceptions through FirebaseRequests and
 * Crashlytics as Context extensions. logEvent is the common path: migrateConversions and
 * logException both end in it, and it drops any failure silently. migrateConversions keeps a
 * once-only record of sent events in the given SharedPreferences, first folding in the keys of a
 * legacy store.
 */
package analytics

import android.content.Context
import android.content.SharedPreferences

import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun Context.getFirebaseRequests() = FirebaseRequests.getInstance(this)

/**
 * Logs [eventName] only once, remembering in [preferences] that it was sent.
 * Events still stored in the legacy "conversions.xml" file are moved over first.
 *
 * @param preferences where sent events and the migration flag are stored.
 * @param eventName the event to log once.
 */
fun Context.migrateConversions(preferences: SharedPreferences, eventName: String) {
    val migratedKey = "migrated_conversions"
    // The flag is saved before the loop, so the recursive calls below skip this block and only
    // log. Without that order, each call would start the migration again.
    if (!preferences.getBoolean(migratedKey, false)) {
        preferences.edit().putBoolean(migratedKey, true).apply()
        val conversions = getSharedPreferences("conversions.xml", Context.MODE_PRIVATE)
        if (conversions.getAll().isNotEmpty()) {
            for (key in conversions.all.keys) {
                // Each legacy key becomes an event name and is logged once, unless preferences
                // already marks it as sent.
                migrateConversions(
                        preferences,
                        key
                )
            }
            conversions.edit().clear().apply()
        }
    }
    // A name already stored as true is skipped, so calling again with the same name logs nothing.
    if (!preferences.getBoolean(eventName, false)) {
        preferences.edit().putBoolean(eventName, true).apply()
        logEvent(eventName, null)
    }
}

fun Context.logException(
        exceptionName: String?,
        e: Exception) {
    try {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(e)
        // The event name falls back to "exception". The spread adds class_name and method_name
        // from the top stack frame only when the stack trace is non-empty.
        logEvent(exceptionName ?: "exception", hashMapOf(
                "message" to (e.message ?: "none"),
                *if (e.stackTrace.isNotEmpty())
                    arrayOf(
                            "class_name" to ((e.stackTrace[0]?.className) ?: "none"),
                            "method_name" to ((e.stackTrace[0]?.methodName) ?: "none")
                    )
                else
                    arrayOf<Pair<String, String>>()
        ))
    } catch (e: Throwable) {
    }
}

fun Context.logEvent(eventName: String, params: Map<String, String>?) {
    try {
        getFirebaseRequests().let { firebase ->
            if (params.isNullOrEmpty()) {
                firebase.logEvent(
                        eventName,
                        null,
                        null
                )
            } else {
                firebase.logEvent(
                        eventName,
                        params,
                        null
                )
            }
        }
    } catch (e: Throwable) {
    }
}

fun Context.setUserProperty(propertyName: String, propertyValue: String) {
    // Nothing is caught here, so unlike logEvent, exceptions from FirebaseRequests reach the
    // caller.
    getFirebaseRequests().setUserProperty(propertyName, propertyValue)
}
