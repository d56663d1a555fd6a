package app.di.modules

import android.content.Context

/**
 * Gives the graph the application context.
 */
class AppModule(val context: Context)
