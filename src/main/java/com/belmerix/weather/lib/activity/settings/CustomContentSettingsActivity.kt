/*
 * Runs a settings screen that hosts a preference fragment and reacts to preference edits while it
 * is visible. Between onStart and onStop the activity listens for shared-preference changes and
 * handles each key in its own way. A units change is recorded so that leaving the screen returns
 * RESULT_OK. Notification keys reschedule alarms, and the update-frequency key restarts forecast
 * syncing. The nested fragment fills in summaries and shows or removes preferences based on device
 * support. It also counts volume-down presses, which the activity forwards to it, to unlock a
 * developer entry that is saved as developer_mode.
 */
package com.belmerix.weather.lib.activity.settings

import analytics.getSettings
import analytics.logEvent
import app.weather.EnticementAlarmScheduler
import com.bumptech.glide.d_2
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import com.belmerix.launcher3.settings.BasePreferenceFragment
import com.belmerix.weather.lib.R
import dialogs.AlertDialogBuilder
import weather.sync.ForecastWorkScheduler

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.preference.Preference
import androidx.preference.PreferenceCategory

import timber.log.Timber

class CustomContentSettingsActivity : AdAwareBaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Becomes true only when pref_weatherUnits changes while this screen is started, and is never
     * reset. When true, back and up navigation finish with RESULT_OK instead of the default
     * result.
     */
    var weatherUnitsChanged = false

    /**
     * Resolved from the layout in onCreate and used only to forward key presses.
     */
    private var fragment: CustomContentSettingsFragment? = null

    /**
     * Lets the activity show over the lock screen and dismiss the keyguard
     */
    override fun onAttachedToWindow() {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
        super.onAttachedToWindow()
    }

    /**
     * setResult must come before finish so that the result reaches the caller.
     */
    override fun onBackPressed() {
        if (weatherUnitsChanged) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_content)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        fragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContent) as CustomContentSettingsFragment
    }

    /**
     * The fragment gets the key first. When it consumes a volume-down press for the unlock count,
     * super.onKeyDown is skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return (fragment?.onKeyDown(keyCode, event) ?: false)
                || super.onKeyDown(keyCode, event)
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so the same RESULT_OK rule applies.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
    } else super.onOptionsItemSelected(item)

    /**
     * A null key is ignored. Example: switching units logs weather_units_changed with the stored
     * value, "us" when unset, and an empty string if getString2 yields null.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Timber.d("onSharedPreferenceChanged: key = [$key]")
        key?.let {
            when (key) {
                "pref_weatherUnits" -> {
                    weatherUnitsChanged = true
                    logEvent("weather_units_changed", mapOf(
                        "weather_units" to (getSettings()
                            .getString2("pref_weatherUnits", "us") ?: "")))
                }
                "notify_morning", "notify_evening" -> EnticementAlarmScheduler.rescheduleNotifications(this)
                "pref_weatherUpdateFreq" -> ForecastWorkScheduler.scheduleSync(this, true)
                "pref_toolbar_notification" -> d_2.B(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Listen for preference changes while started
        getSettings().getPrefs().registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Edits made while the activity is stopped are never delivered here, so none of the reactions
     * above run for them.
     */
    override fun onStop() {
        super.onStop()
        // Stop listening for preference changes
        getSettings().getPrefs().unregisterOnSharedPreferenceChangeListener(this)
    }

    @Keep
    class CustomContentSettingsFragment : BasePreferenceFragment {

        constructor() : super()

        /**
         * Bound to the main looper so the counter reset runs on the same thread as the key
         * handling.
         */
        private val handler = Handler(Looper.getMainLooper())

        /**
         * Posted one second after each press short of seven and cancelled by the next press.
         * Presses therefore have to come less than a second apart, or the count starts over.
         */
        private val resetVolDownPress: Runnable = Runnable {
            volDownPress = 0
        }

        /**
         * Set by the stored flag or by the seventh press. Once true, volume-down presses are no
         * longer counted or consumed.
         */
        private var developerOptionsEnabled: Boolean = false
        private var volDownPress: Int = 0
        /**
         * The toast currently showing is cancelled before the next one, so progress messages
         * replace each other instead of queueing.
         */
        private var toast: Toast? = null

        override fun getPreferenceResourceId(): Int = R.xml.preferences_custom_content

        override fun initPreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Bind preferences to summary values
            bindPreferenceSummaryToValue(findPreference("pref_weatherUpdateFreq"))
            bindPreferenceSummaryToValue(findPreference("pref_weatherUnits"))

            // Pin-widget requests need API 26 and a launcher that supports them. Otherwise the
            // whole category named by header_o_settings is removed.
            if (Build.VERSION.SDK_INT >= 26
                && AppWidgetManager.getInstance(requireActivity())
                    .isRequestPinAppWidgetSupported
            ) {

                findPreference<Preference>("pref_appwidgets")?.run {
                    summary = getString(R.string.o_appwidget_summary, getString(R.string.app_name))
                    onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        // show the app widgets preview
                        AppWidgetsPreviewActivity.show(requireActivity())
                        true
                    }
                }
            } else {
                (findPreference(getString(R.string.header_o_settings)) as PreferenceCategory?)
                    ?.let { cat ->
                        preferenceScreen.removePreference(cat)
                    }
            }

            // This code can only make the preference visible and never hides it, so its starting
            // visibility comes from the XML.
            findPreference<Preference>("pref_toolbar_notification")?.apply {
                // only relevant when this app has no launcher entry of its own
                requireActivity().run {
                    val pm = packageManager
                    val homeIntent = Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // A null result means no activity in this package matches MAIN with the
                    // LAUNCHER category.
                    if (pm.resolveActivity(homeIntent, 0) == null) {
                        // no launcher entry, show the toolbar notification setting
                        isVisible = true
                    }
                }
            }

            // The fragment itself is the listener, and onPreferenceClick dispatches by key.
            findPreference<Preference>("pref_open_source_software")
                ?.onPreferenceClickListener = this

            findPreference<Preference>("pref_privacy_policy")?.onPreferenceClickListener = this

            // Shows the installed package's versionName as the summary.
            findPreference<Preference>("pref_version")?.run {
                summary = requireActivity().packageManager.getPackageInfo(
                    requireActivity().packageName, 0
                ).versionName
            }

            // Reads the flag that onKeyDown saves, so after an unlock the entry appears directly
            // on every later open.
            if (requireActivity().getSettings().getBoolean2("developer_mode", false)) {
                developerOptionsEnabled = true
                addDeveloperOptions()
            }
        }

        /**
         * Only ACTION_DOWN events of volume down count, and only before the unlock. Trace: presses
         * 1–3 are silent, presses 4–6 show "4 of 7" through "6 of 7", and press 7 adds the entry,
         * saves the flag and shows a confirmation. Each counted press returns true; anything else
         * returns false so the activity falls through to super.
         */
        fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            if (!developerOptionsEnabled
                && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                && event != null
                && event.action == KeyEvent.ACTION_DOWN
            ) {

                // Cancels the pending reset so the count survives while presses keep coming.
                handler.removeCallbacks(resetVolDownPress)
                volDownPress++
                if (volDownPress >= 7) {
                    developerOptionsEnabled = true
                    addDeveloperOptions()
                    requireActivity().getSettings()
                        .putBoolean2("developer_mode", true)
                    toast?.cancel()
                    toast = Toast.makeText(requireActivity(),
                        "Developer options enabled", Toast.LENGTH_SHORT).also { it.show() }
                } else {
                    handler.postDelayed(resetVolDownPress, 1000)
                    if (volDownPress >= 4) {
                        toast?.cancel()
                        toast = Toast.makeText(requireActivity(),
                            "$volDownPress of 7", Toast.LENGTH_SHORT).also { it.show() }
                    }
                }
                return true
            }
            return false
        }

        /**
         * Both handled keys return true even when the fallback toast is shown; unknown keys return
         * false.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            return when (preference.key) {
                "pref_open_source_software" -> {
                    // event handler to show open source material in use
                    try {
                        AlertDialogBuilder(requireActivity()).apply {
                            titleResId = R.string.os_dlg_title
                        }.build().show()
                    } catch (e: Exception) {
                        Toast.makeText(requireActivity(), R.string.no_browser, Toast.LENGTH_SHORT)
                            .show()
                    }
                    true
                }
                "pref_privacy_policy" -> {
                    // open the privacy policy in a custom tab
                    try {
                        val uri = Uri.parse(getString(R.string.privacy_policy_url))
                        // If launching the custom tab throws, for example because no app can open
                        // the URI, the catch shows the no_browser toast.
                        CustomTabsIntent.Builder().setUrlBarHidingEnabled(true).build()
                            .run { launchUrl(requireActivity(), uri) }
                    } catch (e: Exception) {
                        Toast.makeText(requireActivity(), R.string.no_browser, Toast.LENGTH_SHORT)
                            .show()
                    }
                    true
                }
                else -> false
            }
        }

        /**
         * Does nothing when the debug category is missing from the screen. Each call builds a new
         * Preference and adds it to that category.
         */
        private fun addDeveloperOptions() {
            val category = preferenceScreen.findPreference(getString(R.string.pref_category_debug))
                    as PreferenceCategory?
            category?.let {
                val developerOptions = Preference(requireActivity()).apply {
                    // no icon, so don't reserve space for one
                    isIconSpaceReserved = false
                    title = "Developer Options"
                    onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        DeveloperOptionsActivity.show(requireActivity())
                        true
                    }
                }
                category.addPreference(developerOptions)
            }
        }
    }
}
