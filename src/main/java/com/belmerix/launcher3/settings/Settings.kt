/*
 * Keeps one process-wide Settings object over a single private SharedPreferences file and fans out
 * change notifications. getInstance creates it lazily with the application context, and init
 * registers it as a listener, which loads prefs at once. Each change goes first to the one
 * callback stored for that key in callbacks, then to every listener stored for it in
 * onPreferenceChangeListeners. The *2 helpers read and write through getPrefs, and their writes
 * use apply, so disk writes are asynchronous.
 */
package com.belmerix.launcher3.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.belmerix.launcher3.R

/**
 * Provides access to persistent app settings.
 */
class Settings(val context: Context) : SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: Settings? = null

        @JvmStatic
        fun getInstance(context: Context): Settings {
            // The unlocked read returns quickly once an instance exists. The second read inside
            // the lock stops two racing threads from both constructing one.
            val oldInstance = instance
            if (oldInstance != null) {
                return oldInstance
            }
            return synchronized(this) {
                val newInstance = instance
                if (newInstance != null) {
                    newInstance
                } else {
                    // Storing the application context rather than the caller's keeps an activity
                    // from being held for the life of the process.
                    val created = Settings(context.applicationContext)
                    instance = created
                    created
                }
            }
        }
    }

    private var prefs: SharedPreferences? = null

    val callbacks: HashMap<String, () -> Unit> = hashMapOf()
    val onPreferenceChangeListeners: HashMap<String, MutableSet<Any>> = hashMapOf()

    init {
        // Created and discarded; no reference is kept.
        Gson()
        getPrefs().registerOnSharedPreferenceChangeListener(this)
    }

    fun getPrefs(): SharedPreferences {
        var p = prefs
        if (p == null) {
            synchronized(this) {
                p = prefs
                if (p != null) {
                    return@synchronized
                }
                val name: String = context.getString(R.string.shared_prefs_settings)
                p = context.getSharedPreferences(name, Context.MODE_PRIVATE)
                prefs = p
            }
        }
        return p!!
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (key == null) return

        callbacks[key]?.invoke()

        // toSet copies the set first, so a listener that adds or removes itself during dispatch
        // does not change the set being iterated. Entries must implement
        // OnSharedPreferenceChangeListener, or the cast throws.
        onPreferenceChangeListeners[key]?.toSet()?.forEach {
            (it as SharedPreferences.OnSharedPreferenceChangeListener).onSharedPreferenceChanged(prefs, key)
        }
    }

    fun getBoolean2(key: String, defValue: Boolean): Boolean = getPrefs().getBoolean(key, defValue)
    fun getString2(key: String, defValue: String?): String? = getPrefs().getString(key, defValue)
    fun getLong2(key: String, defValue: Long): Long = getPrefs().getLong(key, defValue)

    fun putBoolean2(key: String, value: Boolean) = edit2().putBoolean(key, value).apply()
    fun putLong2(key: String, value: Long) = edit2().putLong(key, value).apply()
    fun remove2(key: String) = edit2().remove(key).apply()

    /**
     * Convenience for getPrefs().edit()
     */
    fun edit2(): SharedPreferences.Editor = getPrefs().edit()
}
