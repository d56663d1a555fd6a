/*
 * Shows three cards on a toolbar screen and holds a routine that requests pinning an app widget.
 * onCreate builds one TextImageCardView per card with a title, an icon and a CardClickListener
 * given this activity and an index 0, 1 or 2, and adds each to the container. requestPinAppWidget
 * checks whether pin requests are supported and hands the provider and a success callback from
 * ActivityLauncher to b.A. It treats a false result or any exception as a failed pin.
 */
package com.belmerix.weather.lib.activity.settings

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import app.weather.databinding.ToolbarContainerBinding
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.a
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import kotlin.io.path.b
import launcher.ActivityLauncher
import listeners.CardClickListener
import timber.log.Timber
import weather.ui.card.TextImageCardView

/**
 * Activity for setting up app widgets.
 * Requires API 26, as pinning relies on [AppWidgetManager.isRequestPinAppWidgetSupported].
 */
@RequiresApi(Build.VERSION_CODES.O)
class AppWidgetsPreviewActivity : AdAwareBaseActivity() {

    companion object {
        /**
         * Opens the widget gallery (settings entry pref_appwidgets).
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, AppWidgetsPreviewActivity::class.java))
        }

        fun requestPinAppWidget(
            context: AppWidgetsPreviewActivity,
            providerComponentName: ComponentName
        ) {
            // runCatching logs any exception through onFailure and getOrDefault turns it into
            // false, so pinned is false on error or when b.A returns false.
            val pinned = runCatching {
                // When unsupported, d_2.C is called and the return leaves requestPinAppWidget
                // itself, because runCatching's lambda is inline, so the log and fallback below
                // are skipped.
                if (!AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported) {
                    Timber.d("onAddToHomescreenClicked: request pin not supported")
                    d_2.C(2131886892, context)
                    return
                }

                val appWidgetManager = AppWidgetManager.getInstance(context)
                val successCallback = ActivityLauncher.createSuccessCallback(
                    context,
                    providerComponentName
                )

                // Its Boolean result becomes the value of runCatching and thus pinned.
                b.A(
                    appWidgetManager,
                    providerComponentName,
                    successCallback
                )
            }
                .onFailure { Timber.e(a.y(it, StringBuilder("onAddToHomescreenClicked: error. "))) }
                .getOrDefault(false)

            Timber.d("onAddToHomescreenClicked: request pin accepted = [$pinned]")

            // Only a false outcome reaches this call, with an id different from the unsupported
            // case.
            if (!pinned) {
                d_2.C(2131886893, context)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ToolbarContainerBinding =
            DataBindingUtil.setContentView(this, 2131558430)
        binding.lifecycleOwner = this

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        /* setup first widget card */
        TextImageCardView(this, null).apply {
            // Title
            val text = getString(2131886259)
            // The title doubles as the icon's content description for accessibility.
            titleView.text = text

            // Icon
            iconView.contentDescription = text
            iconView.setImageResource(2131230971)

            // click listener
            onClickAction = CardClickListener(this@AppWidgetsPreviewActivity, 0)

        }.let { binding.container.addView(it) }

        /* setup second widget card */
        TextImageCardView(this, null).apply {
            // Title
            val text = getString(2131886261)
            // The three cards differ only in their string, drawable and the index passed to
            // CardClickListener, and they are added to the container in creation order.
            titleView.text = text

            // Icon
            iconView.contentDescription = text
            iconView.setImageResource(2131230973)

            // click listener
            onClickAction = CardClickListener(this@AppWidgetsPreviewActivity, 1)

        }.let { binding.container.addView(it) }

        /* setup third widget card */
        TextImageCardView(this, null).apply {
            // Title
            val text = getString(2131886260)
            titleView.text = text

            // Icon
            iconView.contentDescription = text
            iconView.setImageResource(2131230972)

            // click listener
            onClickAction = CardClickListener(this@AppWidgetsPreviewActivity, 2)

        }.let { binding.container.addView(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
