/*
 * Shows a crash dialog that cannot be cancelled and leads to an app restart. It reads a restart
 * PendingIntent and the crash Throwable from intent extras, each keyed by its class name. In a
 * debuggable app with a crash, it shows the message and stack trace, and OK restarts through
 * RestartClickListener. Otherwise it shows a generic alert and hands the restart to
 * RestartOnShowListener once the alert is shown.
 */
package com.belmerix.watchdog.ui

import android.app.PendingIntent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.watchdog.R
import app.crash.RestartClickListener
import app.crash.RestartOnShowListener

public class CrashDialogActivity : AppCompatActivity() {

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    public companion object {
        public const val requestCode: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the PendingIntent passed in if there is one; otherwise it builds one with
        // requestCode 0 that starts the package's launch intent.
        val pendingIntent: PendingIntent =
            intent?.getParcelableExtra<PendingIntent>(PendingIntent::class.java.name)
                ?: PendingIntent.getActivity(
                    this@CrashDialogActivity,
                    requestCode,
                    packageManager.getLaunchIntentForPackage(packageName),
                    when {
                        // FLAG_IMMUTABLE exists from API 23 (M) on, so older versions get
                        // FLAG_ONE_SHOT alone; one-shot means the intent can be sent once.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                        }
                        else -> PendingIntent.FLAG_ONE_SHOT
                    }
                )

        // A missing extra, or one that is not a Throwable, gives null and selects the generic
        // alert.
        when (val crash: Throwable? =
            intent?.getSerializableExtra(Throwable::class.java.name) as? Throwable) {
            null -> AlertDialog.Builder(this@CrashDialogActivity)
                .setCancelable(false)
                .setTitle(R.string.watchdog___snippet_restart_message)
                .setView(View.inflate(this@CrashDialogActivity, R.layout.watchdog___alert, null))
                .create().apply {
                    // There is no button here; RestartOnShowListener is given this dialog, the
                    // activity and the restart intent when the dialog is shown.
                    setOnShowListener(
                        RestartOnShowListener(
                            activity = this@CrashDialogActivity,
                            restartIntent = pendingIntent,
                            dialog = this,
                        )
                    )
                }
            else -> when {
                (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 && crash != null -> AlertDialog.Builder(this@CrashDialogActivity)
                    .setCancelable(false)
                    .setTitle(crash.message)
                    .setView(
                        View.inflate(this@CrashDialogActivity, R.layout.watchdog___crash, null)
                            .apply {
                                // If watchdog___crash has no view with id text1, the null result
                                // skips setting the trace.
                                findViewById<TextView>(android.R.id.text1)
                                    ?.setText(crash.stackTraceToString())
                            }
                    )
                    .setPositiveButton(
                        android.R.string.ok,
                        RestartClickListener(pendingIntent, this@CrashDialogActivity)
                    )
                    .create()
                else -> AlertDialog.Builder(this@CrashDialogActivity)
                    .setCancelable(false)
                    .setTitle(R.string.watchdog___snippet_restart_message)
                    .setView(View.inflate(this@CrashDialogActivity, R.layout.watchdog___alert, null))
                    .create().apply {
                        // A crash in a non-debuggable app gets the same generic alert as a missing
                        // crash.
                        setOnShowListener(
                            RestartOnShowListener(
                                activity = this@CrashDialogActivity,
                                restartIntent = pendingIntent,
                                dialog = this,
                            )
                        )
                    }
            }
        }.apply {
            // Applied to whichever dialog was built, so none of them can be dismissed by back or
            // an outside touch.
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            show()
        }
    }
}
