/*
 * Runs one of four loading jobs when called, chosen by `kind`, with `source` cast to whatever type
 * that job needs. Kind 0 wraps the source in an EventHandle. Kind 1 restores a cached access token
 * and profile from shared preferences, then initializes app event logging. Kind 2 delegates to the
 * DeferredTask, and any other kind reads and parses a JSON file through a FileStore. A `source`
 * that does not match its `kind` fails with ClassCastException.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import app.filecache.CacheParser
import app.filecache.FileStore
import app.task.DeferredTask
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.LegacyTokenHelper
import com.facebook.M
import com.facebook.Profile
import com.facebook.ProfileManager
import com.facebook.UserSettingsManager
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.Logger
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

class CachedSessionLoader(val source: Any?, val kind: Int) : Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? {
        // Every kind outside 0 to 2, including negative ones, falls into the file-reading branch.
        return when (kind) {
            0 -> EventHandle(source as EventKey)
            1 -> {
                androidx.browser.browseractions.a.A(source)
                val manager = AccessTokenManager.f.getInstance()
                val store = manager.b
                val preferences: SharedPreferences = store.a
                var token: AccessToken? = null
                // The JSON cache is checked first, and legacy migration runs only when that key is
                // absent. If the key is present but holds malformed JSON, the token silently stays
                // null.
                if (preferences.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
                    val cachedAccessTokenJsonString =
                        preferences.getString("com.facebook.AccessTokenManager.CachedAccessToken", null)
                    if (cachedAccessTokenJsonString != null) {
                        try {
                            token = AccessToken.n.createFromJSONObject(JSONObject(cachedAccessTokenJsonString))
                        } catch (ignore: JSONException) {}
                    }
                } else if (FacebookSdk.isLegacyTokenUpgradeSupported()) {
                    val helper = store.a()
                    val values = Bundle()
                    // `values` and `bundle` refer to the same Bundle, and `bundle` is set to null
                    // to mark a failed read.
                    var bundle: Bundle? = values
                    val keys = helper.a.getAll().keys
                    for (key in keys) {
                        try {
                            // A JSONException on any key stops the loop and discards the whole
                            // bundle, so a partially read legacy cache is never converted.
                            helper.a(values, key)
                        } catch (e: JSONException) {
                            Logger.d.log(M.CACHE, 5, LegacyTokenHelper.c, "Error reading cached value for key: '$key' -- $e")
                            bundle = null
                            break
                        }
                    }
                    // A token is built only when every key was read and the bundle passes
                    // hasTokenInformation; otherwise the result is null.
                    token = if (bundle != null && LegacyTokenHelper.b.hasTokenInformation(bundle)) {
                        AccessToken.n.createFromLegacyCache(bundle)
                    } else null
                    if (token != null) {
                        store.b(token)
                        // The legacy preferences are cleared only after a successful conversion,
                        // so a failed migration leaves them in place.
                        store.a().a.edit().clear().apply()
                    }
                }
                // The manager is called only with a token that was actually found, so an empty or
                // unreadable cache leaves it untouched.
                if (token != null) {
                    manager.d(token, false)
                }
                val profileManager: ProfileManager = ProfileManager.d.getInstance()
                val string = profileManager.b.a.getString("com.facebook.ProfileManager.CachedProfile", null)
                val profile = if (string != null) {
                    try {
                        // A malformed cached profile is dropped silently in the same way as a
                        // malformed token.
                        Profile(JSONObject(string))
                    } catch (ignore: JSONException) { null }
                } else null

                if (profile != null) {
                    profileManager.a(profile, false)
                }

                if (AccessToken.n.isCurrentAccessTokenActive()) {
                    // A profile fetch starts only when the token is active and no current profile
                    // exists.
                    if (Profile.j.getCurrentProfile() == null) {
                        Profile.j.fetchProfileForCurrentAccessToken()
                    }
                }

                // Logging is initialized whether or not a token or profile was restored.
                AppEventsLogger.b.initializeLib(FacebookSdk.getApplicationContext(), FacebookSdk.d)
                UserSettingsManager.logIfAutoAppLinkEnabled()
                val applicationContext: Context = FacebookSdk.getApplicationContext().applicationContext
                val logger = AppEventsLogger.b.newLogger(applicationContext)
                logger.a.d()
                // This branch always returns null.
                null
            }
            2 -> (source as DeferredTask).compute()
            else -> {
                val fileStore = source as FileStore
                // Locking on the FileStore instance makes concurrent loaders that share a store
                // read the file one at a time.
                synchronized(fileStore) {
                    var stream: FileInputStream? = null
                    try {
                        stream = fileStore.context.openFileInput(fileStore.fileName)
                        // The buffer is sized from available() and filled by a single read call.
                        val available = stream.available()
                        val bytes = ByteArray(available)
                        stream.read(bytes, 0, available)
                        CacheParser.parse(JSONObject(String(bytes, Charsets.UTF_8)))
                    } catch (ignore: JSONException) {
                        null
                    } catch (ignore: FileNotFoundException) {
                        null
                    } finally {
                        // The stream stays null when openFileInput throws, so the close is skipped
                        // in that case.
                        stream?.close()
                    }
                }
            }
        }
    }
}
