/*
 * Handles taps on the forecast push screen. Action 0 logs a close event and finishes the activity.
 * Any other action on Android O and later first passes the keyguard manager and the activity to
 * a.p. It then builds a back stack rooted at CustomContentActivity and adds the settings screen on
 * top when the tapped view is action_settings. Finally it logs which target was chosen, starts the
 * stack and finishes the push activity.
 */
package weather.forecast.ui

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.app.TaskStackBuilder
import analytics.logEvent
import app.weather.R
import com.google.android.gms.common.wrappers.a
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.ForecastPushActivity
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import java.util.Collections

internal class ForecastPushClickListener(
    private val activity: ForecastPushActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_CLOSE -> {
                activity.logEvent(
                    "enticement_lockscreen_clicked",
                    Collections.singletonMap("key", "close")
                )
                activity.finish()
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val keyguardManager =
                        activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    a.p(keyguardManager, activity)
                }
                // CLEAR_TOP on the base intent reuses an existing CustomContentActivity and clears
                // anything above it. An intent added after it is stacked on top, so Back from
                // settings returns to the content screen.
                val taskStackBuilder = TaskStackBuilder.create(activity)
                    .addNextIntent(
                        Intent(
                            activity,
                            CustomContentActivity::class.java
                        ).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                    )

                if (v.id == R.id.action_settings) {
                    taskStackBuilder.addNextIntent(Intent(activity, CustomContentSettingsActivity::class.java))
                    activity.logEvent(
                        "enticement_lockscreen_clicked",
                        Collections.singletonMap("key", "settings")
                    )
                } else {
                    activity.logEvent(
                        "enticement_lockscreen_clicked",
                        Collections.singletonMap("key", "activity")
                    )
                }
                taskStackBuilder.startActivities()
                // Finishing after the launch keeps the push screen out of the new back stack.
                activity.finish()
            }
        }
    }

    companion object {
        private const val ACTION_CLOSE = 0
    }

}
