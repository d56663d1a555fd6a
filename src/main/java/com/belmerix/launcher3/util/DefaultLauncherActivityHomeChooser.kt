package com.belmerix.launcher3.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Before Android 10 there is no HOME role to request: this screen opens the system's home-app
 * chooser instead and, once the user is back, answers RESULT_OK when this app has become the
 * default home app, RESULT_CANCELED otherwise. The extra "from" names where it was opened from.
 */
class DefaultLauncherActivityHomeChooser : AppCompatActivity() {

    private var chooserShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chooserShown = savedInstanceState?.getBoolean(STATE_CHOOSER_SHOWN) ?: false
        if (!chooserShown) {
            chooserShown = true
            startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        }
    }

    override fun onRestart() {
        super.onRestart()
        setResult(if (isDefaultHome()) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_CHOOSER_SHOWN, chooserShown)
    }

    private fun isDefaultHome(): Boolean {
        val home = packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return home?.activityInfo?.packageName == packageName
    }

    companion object {
        private const val STATE_CHOOSER_SHOWN = "chooser_shown"
    }
}
