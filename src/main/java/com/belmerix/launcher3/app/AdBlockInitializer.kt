/*
 * App Startup initializer that builds an AdBlock and starts it on a background thread after the
 * Firebase requests and HTTP client initializers have run.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.belmerix.ads.block.AdBlock
import java.util.concurrent.Executors

@Keep
class AdBlockInitializer : Initializer<AdBlock> {

    override fun create(context: Context): AdBlock {
        val adBlock = AdBlock(context)
        // AdBlock runs as a Runnable on a new single-thread executor, so create returns before
        // that work finishes.
        Executors.newSingleThreadExecutor().execute(adBlock)
        return adBlock
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(
            FirebaseRequestsInitializer::class.java,
            HttpClientInitializer::class.java
        )
}
