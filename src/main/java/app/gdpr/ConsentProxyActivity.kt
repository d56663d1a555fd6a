/*
 * Exposes the host activity's context through an AppCompatActivity object of its own, so that
 * consent callbacks can use it as a ConsentListener. Every context and resource getter reads
 * presenter.activity at call time. When consent changes, onConsentInfoUpdate stores two flags
 * derived from the consent state in the default shared preferences and passes the ads flag to
 * three ad and attribution SDKs. onConsentNeedsToBeRequested stores the same gdprApplies flag and
 * shows the consent fragment through the presenter. Both callbacks end by forwarding to the host
 * activity when it implements ConsentListener.
 */
package app.gdpr

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import app.consent.ConsentRequest
import app.enums.ConsentStateNames
import app.splash.ActionRunner
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.ads.AdSettings
import timber.log.Timber
import utils.ConsentInfo
import utils.ConsentListener

/**
 * The presenter must keep a valid activity for as long as this object is used, because each
 * override below reads presenter.activity on every call.
 */
class ConsentProxyActivity(val presenter: GdprPresenter) : AppCompatActivity(), ConsentListener {

    override fun attachBaseContext(newBase: Context) {
        // newBase is ignored and the host activity becomes the base context, so ContextWrapper
        // methods not overridden here also resolve against the host.
        super.attachBaseContext(presenter.activity)
    }

    override fun getApplicationContext(): Context {
        return presenter.activity.applicationContext
    }

    override fun getAssets(): AssetManager {
        return presenter.activity.assets
    }

    override fun getBaseContext(): Context {
        return presenter.activity
    }

    override fun getContentResolver(): ContentResolver {
        return presenter.activity.contentResolver
    }

    override fun getPackageManager(): PackageManager {
        return presenter.activity.packageManager
    }

    override fun getPackageName(): String {
        return presenter.activity.packageName
    }

    override fun getResources(): Resources {
        return presenter.activity.resources
    }

    /**
     * Returning the host's fragment manager makes dialogs shown through this object appear in the
     * host activity.
     */
    override fun getSupportFragmentManager(): FragmentManager {
        return presenter.activity.supportFragmentManager
    }

    override fun onConsentInfoUpdate(info: ConsentInfo, consentChanged: Boolean) {
        val status = info.consentState
        // A state of 0 is logged as "null" instead of a looked-up name.
        Timber.d("onConsentInfoUpdate: ${if (status != 0) ConsentStateNames.nameOf(status) else null} $consentChanged")
        // When consent is unchanged, all preference writes and SDK updates are skipped and only
        // the forwarding at the end runs.
        if (consentChanged) {
            // consent states 4 and 5 allow personalized ads
            val gdprApplies = when (info.consentState) {
                4, 5 ->
                    0
                else ->
                    1
            }
            // Each edit is committed with apply(), which writes asynchronously, and the two flags
            // are written in separate edits.
            PreferenceManager.getDefaultSharedPreferences(presenter.activity)
                    .edit()
                    .putInt("IABTCF_gdprApplies", gdprApplies)
                    .apply()

            // This uses the same test as gdprApplies, so the two stored values always move
            // together. For example, state 4 gives 0 and true, and state 2 gives 1 and false.
            val allowAds = when (info.consentState) {
                4, 5 ->
                    true
                else ->
                    false
            }
            PreferenceManager.getDefaultSharedPreferences(presenter.activity)
                    .edit()
                    .putBoolean("consent.allow_personalized_ads", allowAds)
                    .apply()

            // Each SDK update has its own try block, so an exception in one is logged and the
            // later updates still run.
            try {
                Adjust.trackThirdPartySharing(AdjustThirdPartySharing(allowAds))
            } catch (ex: Exception) {
                Timber.e(androidx.media2.exoplayer.external.drm.a.j(ex, StringBuilder("updateAdjustConsent: error. ")))
            }

            try {
                AppLovinPrivacySettings.setHasUserConsent(allowAds, presenter.activity)
            } catch (ex: Exception) {
                Timber.e(androidx.media2.exoplayer.external.drm.a.j(ex, StringBuilder("updateAppLovinConsent: error. ")))
            }

            try {
                if (allowAds) {
                    // When ads are allowed, an empty array is passed. Otherwise a single option is
                    // set, with two extra integer arguments of 0.
                    AdSettings.setDataProcessingOptions(arrayOf<String>())
                } else {
                    AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
                }
            } catch (ex: Exception) {
                Timber.e(androidx.media2.exoplayer.external.drm.a.j(ex, StringBuilder("updateFacebookConsent: error. ")))
            }
        }
        (presenter.activity as? ConsentListener)?.onConsentInfoUpdate(info, consentChanged)
    }

    override fun onConsentNeedsToBeRequested(request: ConsentRequest) {
        Timber.d("onConsentNeedsToBeRequested: $request")
        // getGdprManager sets up the shared store on first use, so the stored state can be read
        // even before any dialog has run.
        val consentStatus = presenter.getGdprManager().consent.consentState
        // This uses the same mapping as onConsentInfoUpdate: 5 gives 0, and 0 gives 1. It is
        // written before the fragment is shown.
        val gdprApplies = if (consentStatus == 4 || consentStatus == 5) 0 else 1
        PreferenceManager.getDefaultSharedPreferences(presenter.activity)
                .edit()
                .putInt("IABTCF_gdprApplies", gdprApplies)
                .apply()
        val activity = presenter.activity
        // ActionRunner hosts get no fragment from here; they only receive the forwarded callback.
        if (activity !is ActionRunner) {
            presenter.showConsentFragment(request)
        }
        (presenter.activity as? ConsentListener)?.onConsentNeedsToBeRequested(request)
    }
}
