package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import core.FirebaseAppHolder
import core.FirebaseOptionsLoader

@Keep
class FirebaseAppInitializer : Initializer<FirebaseAppHolder> {

    override fun create(context: Context): FirebaseAppHolder {
        // The instances are copied under the lock, so validation runs without holding it.
        val instances = synchronized(FirebaseAppHolder.lock) {
            ArrayList(FirebaseAppHolder.instances.values)
        }
        for (app in instances) {
            app.validate()
            if ("[DEFAULT]" == app.name) {
                // default app already initialized
                return app
            }
        }

        // Loaded options come first. Setup from resources is tried only when no app results; if
        // neither gives one, the !! below throws.
        var app: FirebaseAppHolder? = null
        FirebaseOptionsLoader.loadOptions(context)?.run {
            app = FirebaseAppHolder.initializeApp(context, this, "[DEFAULT]")
        }

        if (app == null) {
            app = FirebaseAppHolder.initializeFromResources(context)
        }
        return app!!
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()
}
