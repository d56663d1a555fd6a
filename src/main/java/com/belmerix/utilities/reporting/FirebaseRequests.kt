/*
 * Wraps Firebase Analytics in one lazily built, process-wide object. Its constructor obtains or
 * initializes the default FirebaseApp, restores user properties from SharedPreferences, works out
 * the install date, install version and installer package on first run, and sets the advertising
 * id and user id. logEvent adds a timestamp and isLauncherDefault, sanitizes the names and values,
 * and sends the event to the listeners and to Analytics. Until setUserId has run, events wait in
 * pendingEvents and are replayed in order, so the user id is set before anything is sent.
 * storeUserProperty keeps a sanitized local copy that getUserProperty reads.
 */
package com.belmerix.utilities.reporting

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.AngleUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import identity.ReservedNames
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Handles all remote reporting via firebase. */
class FirebaseRequests(internal val appContext: Context) {
    companion object {
        const val TAG = "FirebaseRequests"

        /**
         * Gson needs this runtime type to parse the persisted JSON object into a String-to-String
         * map.
         */
        val USER_PROPERTIES_TYPE: Type = object : TypeToken<Map<String, String>>() {}.type
        /** Formats a date for user properties. */
        val DATE_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).apply {
            // Dates are formatted in UTC, so the eight-digit yyyyMMdd value does not depend on the
            // device time zone.
            timeZone = TimeZone.getTimeZone("UTC")
        }

        /**
         * Uses firstInstallTime when the package info is present and the time is positive;
         * otherwise it uses today's date, so a null or zero value still yields a formatted date.
         */
        fun formatInstallTime(packageInfo: PackageInfo?): String {
            var installDate = Date()
            packageInfo?.let {
                if (it.firstInstallTime > 0) {
                    installDate = Date(it.firstInstallTime)
                }
            }
            return DATE_FORMAT.format(installDate)
        }

        /** Sanitizes a string for use as a firebase name, limiting length and replacing bad characters. */
        fun sanitizeName(length: Int, str: String) : String {
            // Truncation happens before replacement, so the result never exceeds length
            // characters; for example, length 5 and "a-b.cdef" give "a-b.c" and then "a_b_c". An
            // empty input stays empty.
            return str.take(length).replace("[^a-zA-Z0-9_]".toRegex(), "_")
        }

        /**
         * Set only by getInstance.
         */
        var instance: FirebaseRequests? = null
        /**
         * getInstance throws until this is true.
         */
        var initialized = false

        /**
         * When set, it is used as install_version if the package info lookup fails; otherwise the
         * version code is used.
         */
        var fallbackInstallVersion: String? = null

        /** Gets the instance. Must have called initialize() first. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseRequests {
            if (!initialized) {
                throw RuntimeException("You must call initialize before accessing FirebaseRequests instance")
            }

            // Because of @Synchronized, the null check and the creation act as one step, so
            // concurrent callers share one instance built from the application context.
            var retVal = instance
            if (retVal == null) {
                retVal = FirebaseRequests(context.applicationContext)
                instance = retVal
            }
            return retVal!!
        }
    }

    private val gson = Gson()
    /**
     * Stays true until setUserId runs; while it is true, logEvent queues events instead of sending
     * them.
     */
    private var awaitingUserId = true
    /**
     * Each entry holds the event name, string params and numeric metrics as they were passed to
     * logEvent, ready for setUserId to replay.
     */
    private val pendingEvents = ArrayList<Pair<String, Pair<Map<String, String>?, Map<String, Number>?>>>()
    /**
     * Each listener gets the event name and the final bundle before Analytics does.
     */
    private val listeners = ArrayList<EventLoggingListener>()
    /**
     * Holds the persisted user id, advertising id, install values and custom user properties.
     */
    internal val prefs = appContext.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)

    private var firebaseApp: FirebaseApp? = null
    /**
     * Null when no FirebaseApp could be obtained; every Analytics call then does nothing through
     * the safe call.
     */
    internal var analytics: FirebaseAnalytics? = null
    /**
     * Local copy of sanitized property names and values; it is created only when analytics exists,
     * so getUserProperty returns null otherwise.
     */
    private var userProperties : HashMap<String, String>? = null

    init {
        try {
            // FirebaseApp.getInstance throws when no default app is initialized; the finally block
            // then initializes one from the app's resources, or by default lookup when
            // fromResource returns null.
            firebaseApp = FirebaseApp.getInstance()
        } catch (ex: Exception) {
            Log.e(TAG, "initializeFirebaseApp: error initializing FirebaseApp, ${ex.message}")
        } finally {
            if (firebaseApp == null) {
                val options = FirebaseOptions.fromResource(appContext)
                firebaseApp = if (options != null) {
                    FirebaseApp.initializeApp(appContext, options, "[DEFAULT]")
                } else {
                    FirebaseApp.initializeApp(appContext)
                }
            }
        }
        if (firebaseApp != null)
            analytics = FirebaseAnalytics.getInstance(appContext)

        // Restoring properties and working out first-run values are skipped when Analytics is
        // unavailable.
        if (analytics != null) {
            userProperties = HashMap()
            try {
                // get the persisted custom user properties
                prefs.getString("launcher.user_properties", null)?.let {
                    if (!it.isEmpty()) {
                        // Malformed JSON throws here and is caught below, so no custom properties
                        // are restored.
                        val props = gson.fromJson<Map<String, String>>(it, USER_PROPERTIES_TYPE)
                        for ((key, value) in props) {
                            // Persisted entries use the raw names given to setUserProperty, so
                            // they are sanitized here on their way into Analytics.
                            storeUserProperty(key, value)
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.e(TAG, "Error loading persisted user properties, ${ex.message}")
            }

            // install/update date/version
            prefs.getString("UserClass", null)?.let { userClass ->
                if (userClass.isNotEmpty()) {
                    // already have it in prefs, just store it as a firebase property
                    storeUserProperty("UserClass", userClass)
                } else {
                    // Returning null for an empty stored value makes the elvis run the fallback,
                    // so empty is treated like missing; the non-empty branch returns Unit, which
                    // skips the fallback.
                    null
                }
            } ?: try {
                val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                storeUserProperty("UserClass", formatInstallTime(packageInfo))
                // The value is persisted, so later starts reuse this first computed date instead
                // of recomputing it.
                prefs.edit().putString("UserClass", formatInstallTime(packageInfo)).apply()
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to initialize user class, ${ex.message}")
                // fall back on todays date
                val now = DATE_FORMAT.format(Date())
                // This fallback is not persisted, so the next start tries the package lookup
                // again.
                storeUserProperty("UserClass", now)
            }

            prefs.getString("install_version", null)?.let {
                if (it.isNotEmpty()) {
                    // already have it in prefs, just store it as a firebase property
                    storeUserProperty("install_version", it)
                } else {
                    // Same rule as UserClass: an empty stored value counts as missing.
                    null
                }
            } ?: try {
                val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                storeUserProperty("install_version", packageInfo.versionName ?: "")
                // A null versionName is stored as an empty property value, and putString with null
                // removes the key, so the lookup repeats on the next start.
                prefs.edit().putString("install_version", packageInfo.versionName).apply()
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to initialize install version")
                // fall back on version code
                storeUserProperty("install_version", fallbackInstallVersion?:AngleUtils.getVersionCode(appContext).toString())
            }

            prefs.getString("installer_package_name", null)?.let {
                if (it.isNotEmpty()) {
                    // already have it in prefs, just store it as a firebase property
                    storeUserProperty("installer_package_name", it)
                } else {
                    null
                }
            } ?: try {
                // installingPackageName comes from getInstallSourceInfo on API 30 and above; older
                // versions use getInstallerPackageName.
                val installerPackageName: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    appContext.packageManager.getInstallSourceInfo(appContext.packageName).installingPackageName
                } else {
                    appContext.packageManager.getInstallerPackageName(appContext.packageName)
                }
                if (!installerPackageName.isNullOrEmpty()) {
                    storeUserProperty("installer_package_name", installerPackageName)
                    prefs.edit().putString("installer_package_name", installerPackageName).apply()
                } else {
                    // The literal "null" is only stored as a property and not persisted, so the
                    // installer is queried again on each start.
                    storeUserProperty("installer_package_name", "null")
                }
            }
            catch (ex: Exception) {
                 Log.e(TAG, "Failed to initialize installer package name, ${ex.message}")
            }
        }

        // remove reserved names if they are still set
        for (name in ReservedNames.reservedUserProperties) {
            val thisName = sanitizeName(24, name)
            analytics?.setUserProperty(thisName, null)
            userProperties?.remove(thisName)
        }

        // advertising id
        val advertisingId = prefs.getString("advertising_id", null)
        // A cached id is reused; otherwise the id is fetched once on an IO thread, because
        // getAdvertisingIdInfo must not run on the main thread, and is then persisted and stored
        // from the main thread.
        if (!advertisingId.isNullOrEmpty()) {
            storeUserProperty("advertising_id", advertisingId)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val id = AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
                    if (!id.isNullOrEmpty()) {
                        prefs.edit().putString("advertising_id", id).apply()
                        Handler(Looper.getMainLooper()).post { storeUserProperty("advertising_id", id) }
                    }
                } catch (ex: Exception) {
                    Log.e(TAG, "Failed to get advertising id, ${ex.message}")
                }
            }
        }

        // user id
        val userId = prefs.getString("user_id", null)
        if (!userId.isNullOrEmpty()) {
            // With a saved id, setUserId clears awaitingUserId during construction, so events are
            // sent immediately from then on.
            setUserId(userId)
        } else {
            // A new random id is generated off the calling thread and then set and saved on the
            // main thread, which also flushes events queued so far.
            CoroutineScope(Dispatchers.IO).launch {
                val newId = UUID.randomUUID().toString()
                // Until this posted call runs, every logEvent call is queued.
                Handler(Looper.getMainLooper()).post { setUserId(newId) }
            }
        }
    }

    /**
     * Builds allParams from params plus isLauncherDefault and timestamp, then either queues the
     * call or sends it; unlike param keys, metric keys are not sanitized.
     */
    fun logEvent(name: String, params: Map<String, String>?, metrics: Map<String, Number>?) {
        // add the launcher default property and a timestamp to each event
        val allParams = HashMap<String,String>()
        params?.let {
            if (it.isNotEmpty())
                allParams.putAll(it)
        }
        // A non-empty isLauncherDefault user property overrides a param with the same key.
        userProperties?.get("isLauncherDefault")?.let {
            if (it.isNotEmpty())
                allParams.put("isLauncherDefault", it)
        }
        allParams["timestamp"] = System.currentTimeMillis().toString()

        if (awaitingUserId) {
            // store these items until we have the user id, then submit all pending events
            pendingEvents.add(Pair(name, Pair(params, metrics)))
        } else {
            // On test devices the event is dropped entirely and reaches neither the listeners nor
            // Analytics.
            if (AngleUtils.isTestLab(appContext)) {
                // events from test devices are not reported
            } else {
                var bundle = Bundle()
                // cap each param to 100 and make sure the keys are <= 40
                for ((key, value) in allParams) {
                    if (!key.isEmpty() && !value.isEmpty())
                        // Entries with an empty key or value are skipped; keys are cut to 40 and
                        // values to 100 characters, and every character other than letters, digits
                        // and underscore becomes an underscore, so "a/b c" becomes "a_b_c".
                        bundle.putString(sanitizeName(40, key), sanitizeName(100, value))
                }

                metrics?.let {
                    if (it.isNotEmpty()) {
                        for ((key, value) in metrics) {
                            // Every Number is stored as a Double, so an Int 3 becomes 3.0.
                            val dbl = value.toDouble()
                            if (!key.isEmpty()) bundle.putDouble(key, dbl)
                        }
                    }
                }

                listeners?.let {
                    if (it.isNotEmpty()) {
                        for (listener in it) {
                            listener.onEvent(name, bundle)
                        }
                    }
                }

                // The event name is sanitized only here; listeners receive it unchanged.
                analytics?.logEvent(sanitizeName(40, name), bundle)
            }
        }
    }

    /**
     * Keys in userProperties are sanitized names, so a caller must pass the sanitized form, such
     * as "user_id" rather than "user-id".
     */
    fun getUserProperty(key: String) : String? {
        return userProperties?.get(key)
    }

    /**
     * Persists the id, sets it in Analytics cut to 36 characters and sanitized, keeps the raw id
     * in userProperties, then replays the queued events in order.
     */
    fun setUserId(userId: String) {
        prefs.edit().putString("user_id", userId).apply()
        analytics?.setUserId(sanitizeName(36, userId))
        userProperties?.put("user_id", userId)
        // Cleared before the replay so that the replayed logEvent calls send their events rather
        // than queue them again into the list being iterated.
        awaitingUserId = false
        pendingEvents.let {
            for(pair in it) {
                logEvent(pair.first, pair.second.first, pair.second.second)
            }
            // Cleared after the replay so that a later setUserId call does not send these events
            // again.
            it.clear()
        }
    }

    fun setUserProperty(property: String, value: String) {
        // Empty names or values, names with Analytics-reserved prefixes and names listed in
        // ReservedNames are rejected silently.
        if (!property.isEmpty() && !value.isEmpty() &&
            !property.startsWith("ga_") && !property.startsWith("google_") && !property.startsWith("firebase_") &&
            !ReservedNames.reservedNames.contains(property) && !ReservedNames.reservedUserProperties.contains(property)) {
            storeUserProperty(property, value)
            // also save this as a custom user property
            try {
                // The persisted JSON map is read, updated under the raw property name and written
                // back, so init restores the property on the next start.
                val props = prefs.getString("launcher.user_properties", null)?.let {
                    if (!it.isEmpty()) {
                        gson.fromJson<MutableMap<String, String>>(it, USER_PROPERTIES_TYPE)
                    } else {
                        null
                    }
                } ?: HashMap()
                props?.put(property, value)
                prefs.edit().putString("launcher.user_properties", gson.toJson(props)).apply()
            } catch (ex: Exception) {
                Log.e(TAG, "Error persisting user properties, ${ex.message}")
            }
        }
    }

    /**
     * Names are cut to 24 and values to 36 characters; the change reaches Analytics and the local
     * copy but is not persisted.
     */
    internal fun storeUserProperty(name: String, value: String) {
        val propName = sanitizeName(24, name)
        val propValue = sanitizeName(36, value)
        analytics?.setUserProperty(propName, propValue)
        userProperties?.put(propName, propValue)
    }

    /**
     * Receives the unsanitized name and final bundle of each sent event.
     */
    interface EventLoggingListener {
        fun onEvent(event: String, bundle: Bundle)
    }
}
