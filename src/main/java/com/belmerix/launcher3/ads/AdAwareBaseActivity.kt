/*
 * Base activity that puts every screen's context behind two wrappers and hands AppCompat an
 * AdFreeViewFactory delegate; both overrides are final, so subclasses cannot skip them.
 */
package com.belmerix.launcher3.ads

import adfree.AdFreeViewFactory
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import base.BaseAppActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

abstract class AdAwareBaseActivity : BaseAppActivity() {

    final override fun attachBaseContext(newBase: Context) {
        // ViewPump wraps first, so the resource-overriding wrapper ends up outermost.
        super.attachBaseContext(
            AdUnitOverrideContextWrapper.wrap(ViewPumpContextWrapper.wrap(newBase))
        )
    }

    final override fun getDelegate(): AppCompatDelegate =
        AdFreeViewFactory(this, super.getDelegate())
}
