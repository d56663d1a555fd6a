package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

@Keep
class FirebaseAppInitializer : Initializer<FirebaseApp> {

    override fun create(context: Context): FirebaseApp {
        // getApps copies the instances under FirebaseApp's lock, so the checks run without holding
        // it. Reading an app's name fails for an app that was deleted.
        val instances = FirebaseApp.getApps(context)
        for (app in instances) {
            if ("[DEFAULT]" == app.name) {
                // default app already initialized
                return app
            }
        }

        // Loaded options come first. Setup from resources is tried only when no app results; if
        // neither gives one, the !! below throws.
        var app: FirebaseApp? = null
        FirebaseOptions.fromResource(context)?.run {
            app = FirebaseApp.initializeApp(context, this, "[DEFAULT]")
        }

        if (app == null) {
            app = FirebaseApp.initializeApp(context)
        }
        return app!!
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()
}
