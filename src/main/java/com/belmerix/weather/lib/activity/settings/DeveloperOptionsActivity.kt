/*
 * Shows a developer screen listing diagnostic entries in a RecyclerView through ItemAdapter and
 * data binding. The advertising ID and the OneSignal ID are read once in onCreate, so the list
 * shows their values at creation time. Tapping either ID shares it through a chooser. The other
 * two entries open the ad SDK's mediation debugger and the crash reporter's log list.
 */
package com.belmerix.weather.lib.activity.settings

import app.adapter.ItemAdapter
import app.weather.databinding.RecyclerToolbarBaseBinding
import com.onesignal.D1_2
import com.onesignal.l_2
import com.applovin.sdk.AppLovinSdk
import com.balsikandar.crashreporter.ui.CrashReporterActivity
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import com.belmerix.weather.lib.R
import navigation.ActivityLauncher
import items.ItemHandler
import items.ItemModel

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration

class DeveloperOptionsActivity : AdAwareBaseActivity(), ItemHandler {

    val adapter = ItemAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When firebaseRequests is null, a fixed default string is used. Otherwise a missing
        // advertising_id property becomes an empty string.
        val requests = firebaseRequests
        val adId: String = if (requests != null) requests.getUserProperty("advertising_id").orEmpty()
            else "00000000-0000-0000-0000-000000000000"
        // Example: "ab_cd" is shown and shared as "ab-cd".
        val advertisingId = adId.replace('_', '-')

        // OneSignal device state, unavailable until OneSignal has been initialized
        val oneSignalContext = D1_2.b
        // When D1_2.b is null, the message goes to l_2.e and no device state is built.
        val deviceState = if (oneSignalContext == null) {
            l_2.e("OneSignal.initWithContext has not been called. Could not get OSDeviceState")
            null
        } else {
            com.facebook.share.a(
                D1_2.m(oneSignalContext),
                D1_2.k(D1_2.b),
                D1_2.j(D1_2.b),
                D1_2.l(D1_2.b)
            )
        }
        // Empty when there is no device state or when its a is null, so the list item and the
        // share still work with an empty value.
        val oneSignalId = deviceState?.a ?: ""

        // The list order is fixed. The first two items share exactly the value they display.
        adapter.setItems(listOf(
            ItemModel(
                "Advertising ID",
                advertisingId
            ) { shareText(advertisingId) },
            ItemModel("OneSignal ID", oneSignalId)
            { shareText(oneSignalId) },
            ItemModel(
                "AppLovin Integration",
                "Check and set active ad network",
                handler = ::showAppLovinConfiguration
            ),
            ItemModel(
                "App Exception Logs",
                "View application errors and exceptions",
                handler = ::showAppExceptionLogs
            )
        ))

        DataBindingUtil
            .setContentView<RecyclerToolbarBaseBinding>(this, R.layout.activity_developer_options)
            .apply {
                // Gives the binding a lifecycle so bound observable data can update the views.
                lifecycleOwner = this@DeveloperOptionsActivity
                adapter = this@DeveloperOptionsActivity.adapter
                setSupportActionBar(toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                val itemDecoration =
                    DividerItemDecoration(this@DeveloperOptionsActivity, DividerItemDecoration.VERTICAL)
                recyclerView.addItemDecoration(itemDecoration)
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * The ad SDK's own screen for checking its integration and the active ad networks.
     */
    private fun showAppLovinConfiguration() {
        AppLovinSdk.getInstance(this).showMediationDebugger()
    }

    /**
     * The crash reporter's screen listing the saved crash and exception logs.
     */
    private fun showAppExceptionLogs() {
        startActivity(Intent(this, CrashReporterActivity::class.java))
    }

    /**
     * The chooser lets the user pick the receiving app each time. The title comes from
     * share_title.
     */
    private fun shareText(text: String?) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)))
    }

    companion object {
        /**
         * This is the launcher called as DeveloperOptionsActivity.show(activity) by the settings
         * fragment's Developer Options entry.
         */
        val show = ActivityLauncher(6, 0)
    }
}
