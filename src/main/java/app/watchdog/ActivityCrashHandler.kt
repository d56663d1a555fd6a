/*
 * Turns an uncaught exception into a launch of CrashDialogActivity, carrying the throwable and a
 * one-shot PendingIntent that can reopen the app. If restartTask is set and a caller has assigned
 * activityStack, the intent rebuilds the tracked back stack with the crashed activity on top.
 * Otherwise it reopens just the crashed activity when that activity is not its task's root, or
 * else the package's launch intent. After starting the dialog, the crashed activity is finished
 * and true is returned.
 */
package app.watchdog

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.belmerix.watchdog.ui.CrashDialogActivity
import timber.log.Timber
import java.util.Stack

class ActivityCrashHandler(
    val activity: Activity,
    private val restartTask: Boolean
) : BaseCrashHandler(activity.application) {
    
    /**
     * Assigned from outside just before handleCrash; stackPendingIntent removes the crashed
     * activity from this same stack object.
     */
    var activityStack: Stack<Activity>? = null


    override fun handleCrash(thread: Thread, throwable: Throwable): Boolean {
        Timber.e(throwable, "handleUncaughtException: thread = [$thread]")
        // A null result, from no restart, no stack or a stack holding only the crashed activity,
        // falls back to the single-intent PendingIntent below.
        val pendingIntent = stackPendingIntent(activity) ?: run {
            PendingIntent.getActivity(
                /* context = */ activity,
                /* requestCode = */ 0,
                /* intent = */
                if (restartTask && !activity.isTaskRoot) {
                    // The same activity class is relaunched with its original extras, so it can
                    // rebuild its own state.
                    Intent(activity, activity.javaClass).apply {
                        activity.intent?.extras?.let { extras -> putExtras(extras) }
                    }
                } else {
                    // If the app has no launcher activity, the launch intent is null and a MAIN
                    // intent limited to this package is used.
                    val launchIntent =
                        activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                    launchIntent ?: Intent(Intent.ACTION_MAIN).setPackage(activity.packageName)
                },
                /* flags = */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_ONE_SHOT
            )
        }
        // Both extras are keyed by class names. CLEAR_TASK with NEW_TASK drops the current task,
        // so the dialog starts alone.
        activity.startActivity(
            Intent(activity, CrashDialogActivity::class.java)
                .putExtra(PendingIntent::class.java.name, pendingIntent)
                .putExtra(Throwable::class.java.name, throwable)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        activity.finish()
        // Returning true makes BaseCrashHandler log the crash and end the process with status 0.
        return true
    }

    /**
     * Example: the stack holds [A, B, C] and C crashes. C is removed, then A, B and a fresh C are
     * added, so the restarted task has C on top and A at the bottom; if only C was tracked, the
     * stack is empty and null is returned.
     */
    private fun stackPendingIntent(activity: Activity): PendingIntent? {
        val stack = activityStack
        if (!restartTask || stack == null) return null
        stack.remove(activity)
        if (stack.isEmpty()) {
            return null
        }
        val builder = TaskStackBuilder.create(activity)
        for (stackActivity in stack) {
            builder.addNextIntent(
                Intent(activity, stackActivity.javaClass).also {
                    stackActivity.intent?.extras?.let { extras ->
                        it.putExtras(
                            extras
                        )
                    }
                }
            )
        }
        // FLAG_IMMUTABLE exists only from API 23 (M), so older versions get FLAG_ONE_SHOT alone.
        return builder.addNextIntent(
            Intent(activity, activity.javaClass).also {
                activity.intent?.extras?.let { extras ->
                    it.putExtras(
                        extras
                    )
                }
            }
        ).getPendingIntent(
            0,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_ONE_SHOT
        )
    }

}
