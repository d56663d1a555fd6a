/*
 * Runs the consent flow for one host activity. Constructing the presenter registers it as a
 * lifecycle observer and registers fragment callbacks. On every resume of a non-ActionRunner host,
 * it calls checkConsent. getGdprManager fills the shared AppDataStore singleton once with a
 * context, private preferences, network entries and a logger. checkConsent uses the mapped consent
 * state and setup flags to choose one of three paths: request consent through the proxy, run a
 * ConsentTask, or report the current consent as unchanged. onActivityDestroy releases the proxy,
 * after which the calls that go through it are skipped.
 */
package app.gdpr

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.consent.ConsentRequest
import app.consent.ConsentTask
import app.db.AppDataStore
import app.splash.ActionRunner
import app.ui.DeferredInitializer
import com.belmerix.weather.R
import com.michaelflisar.gdprdialog.GDPRNetwork
import com.michaelflisar.gdprdialog.GDPRSetup
import edgeglow.ConsentMapper
import java.lang.ref.WeakReference
import timber.log.Timber
import utils.Logger
import utils.Tab

class GdprPresenter(val activity: AppCompatActivity) : GdprCallbacks, LifecycleObserver {

    /**
     * The field is nullable because onActivityDestroy clears it. Its users call it with safe
     * calls, so after destroy they do nothing.
     */
    var consentActivity: ConsentProxyActivity? = ConsentProxyActivity(this)
    /**
     * The value is built on first access by a DeferredInitializer given this presenter and 2.
     * showConsentFragment and checkConsent both cast it to GDPRSetup.
     */
    val setupLazy = lazy(
            initializer = DeferredInitializer(this, 2)
    )

    init {
        // A newly added lifecycle observer is brought up to the owner's current state, so
        // constructing the presenter is enough to receive later resume checks.
        activity.lifecycle.addObserver(this)
        // Passing true makes these callbacks recursive, so Tab fragments inside child fragment
        // managers are linked too.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentCallbacks(this), true)
    }

    /**
     * Gdpr
     */
    fun getGdprManager(): AppDataStore {
        // The store is a singleton shared by all presenters. Its second field being null means it
        // is not yet set up, so the block below runs only while second is null.
        val result = AppDataStore.getInstance()
        if (result.second == null) {
            val context = activity.applicationContext
            // The application context is stored in the singleton, not the activity itself.
            result.first = context.applicationContext
            result.second = context.getSharedPreferences(context.getString(R.string.gdpr_tag), Context.MODE_PRIVATE)
            // Ad Networks
            GDPRNetwork(context, "AerServ", "https://www.aerserv.com/privacy-policy", R.string.gdpr_consent_purpose_1, true)
            // Each entry takes a name, a policy link, a purpose string and a flag. Ad networks
            // pass true and analytics services pass false. Most instances are not kept in a
            // variable here.
            GDPRNetwork(context, "InMobi", "https://www.inmobi.com/privacy-policy-for-eea", R.string.gdpr_consent_purpose_1, true)
            val mopub = GDPRNetwork(context, "MoPub", "https://www.mopub.com/legal/privacy", R.string.gdpr_consent_purpose_1, true)
            mopub.f = true
            mopub.i = "https://www.mopub.com/legal/partners/"
            GDPRNetwork(context, "Vungle", "https://vungle.com/privacy", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "AdColony", "https://www.adcolony.com/privacy-policy", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "Unity", "https://unity3d.com/legal/privacy-policy", R.string.gdpr_consent_purpose_1, true)
            // Unlike most entries, these two are assigned to static fields.
            com.bumptech.glide.c_2.a_4 = GDPRNetwork(context, "AppLovin", "https://www.applovin.com/privacy", R.string.gdpr_consent_purpose_1, true)
            com.bumptech.glide.c_2.b = GDPRNetwork(context, "Facebook", "https://www.facebook.com/privacy/explanation", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "AppNext", "https://www.appnext.com/policy.html#", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "MobVista", "https://www.mobvista.com/en/privacy/", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "Flurry Ads", "https://policies.oath.com/us/en/oath/privacy/index.html", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "Glispa", "https://www.glispa.com/privacy-policy/", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "Tapjoy", "https://dev.tapjoy.com/faq/tapjoy-privacy-policy/", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "AppBrain", "https://www.appbrain.com/info/help/privacy/index.html", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "StartApp", "https://www.startapp.com/policy/privacy-policy/", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "ironSource", "https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/", R.string.gdpr_consent_purpose_1, true)
            val appodeal = GDPRNetwork(context, "Appodeal", "https://www.appodeal.com/privacy-policy", R.string.gdpr_consent_purpose_1, true)
            appodeal.f = true
            appodeal.i = "https://www.appodeal.com/home/partners-privacy-policies/"
            GDPRNetwork(context, "Mobfox", "https://www.mobfox.com/privacy-policy/", R.string.gdpr_consent_purpose_1, true)
            GDPRNetwork(context, "Mintegral", "https://www.mintegral.com/en/privacy", R.string.gdpr_consent_purpose_1, true)
            // Analytics / Tracking
            com.bumptech.glide.c_2.c = GDPRNetwork(context, "Adjust", "https://www.adjust.com/terms/privacy-policy", R.string.gdpr_consent_purpose_3, false)
            // One service appears four times with different purpose strings, since each entry
            // carries a single purpose.
            com.bumptech.glide.c_2.d = GDPRNetwork(context, "Firebase", "https://firebase.google.com/support/privacy", R.string.gdpr_consent_purpose_5, false)
            com.bumptech.glide.c_2.e = GDPRNetwork(context, "Firebase", "https://firebase.google.com/support/privacy", R.string.gdpr_consent_purpose_6, false)
            com.bumptech.glide.c_2.f = GDPRNetwork(context, "Firebase", "https://firebase.google.com/support/privacy", R.string.gdpr_consent_purpose_3, false)
            com.bumptech.glide.c_2.g = GDPRNetwork(context, "Firebase", "https://firebase.google.com/support/privacy", R.string.gdpr_consent_purpose_7, false)
            GDPRNetwork(context, "Flurry", "https://policies.oath.com/us/en/oath/privacy/index.html", R.string.gdpr_consent_purpose_3, false)
            GDPRNetwork(context, "Flurry", "https://policies.oath.com/us/en/oath/privacy/index.html", R.string.gdpr_consent_purpose_6, false)
            GDPRNetwork(context, "Fabric", "https://fabric.io/terms", R.string.gdpr_consent_purpose_6, false)
            GDPRNetwork(context, "Fabric", "https://fabric.io/terms", R.string.gdpr_consent_purpose_3, false)
            GDPRNetwork(context, "Localytics", "https://www.localytics.com/privacy-policy/", R.string.gdpr_consent_purpose_3, false)
            GDPRNetwork(context, "Localytics", "https://www.localytics.com/privacy-policy/", R.string.gdpr_consent_purpose_7, false)
            GDPRNetwork(context, "Adobe", "https://www.adobe.com/privacy/policy.html", R.string.gdpr_consent_purpose_8, false)
            GDPRNetwork(context, "OneSignal", "https://onesignal.com/privacy_policy", R.string.gdpr_consent_purpose_7, false)
            // Logger
            result.third = TimberGdprLogger()
        }
        return result
    }

    fun showConsentFragment(request: ConsentRequest?): Tab {
        val fm = activity.supportFragmentManager
        // A fragment already registered under the class-name tag is reused, so a new one is built
        // only when none is found.
        var frag: Tab? = fm.findFragmentByTag(Tab::class.java.name) as? Tab
        if (frag == null) {
            val setup = setupLazy.value as GDPRSetup
            var location = request?.location ?: 0
            // A missing request or location 0 falls back to 1. For example, null gives 0, then 1,
            // and ConsentMapper.ordinal(1) is stored as ARG_LOCATION.
            if (location == 0) {
                location = 1
            }
            frag = Tab()
            val args = Bundle()
            // The setup travels in the arguments Bundle, so a fragment recreated by the framework
            // gets it back.
            args.putParcelable("ARG_SETUP", setup)
            args.putInt("ARG_LOCATION", ConsentMapper.ordinal(location))
            args.putBoolean("ARG_PARENT_MUST_IMPLEMENT_CALLBACK", false)
            frag.arguments = args
        }
        // A found fragment that is already added is returned without being shown again.
        if (!frag.isAdded) {
            frag.show(fm, Tab::class.java.name)
        }
        return frag
    }

    fun checkConsent() {
        // The store is initialised before the null check below reads its preferences field.
        val dataStore = getGdprManager()
        val consentActivity = consentActivity
        val setup = setupLazy.value as GDPRSetup
        if (dataStore.second == null) {
            throw RuntimeException("You have not initialised GDPR. Plase call 'GDPR.getInstance().init(context)' once from anywhere, preferable from your application.")
        }
        val consent = dataStore.consent
        val state = ConsentMapper.ordinal(consent.consentState)
        // Consent is needed when the mapped state is 0, or when it is 1 and both setup flags are
        // false. For example, a mapped 1 with both flags false gives true, while a mapped 2 gives
        // false.
        val needsConsent = state == 0 || (state == 1 && !setup.f && !setup.e)
        (dataStore.third as Logger).debug("GDPR", "consent check needed: $needsConsent, current consent: ${consent.toLogString()}")
        if (needsConsent) {
            // When both setup lists are empty, a request with location 1 goes straight to the
            // proxy, which stores gdprApplies and may show the fragment. Otherwise a ConsentTask
            // runs.
            if (setup.k.size <= 0 && setup.p.size <= 0) {
                val request = ConsentRequest()
                request.prepare()
                request.location = 1
                consentActivity?.onConsentNeedsToBeRequested(request)
            } else {
                val dialogTask = ConsentTask()
                // The task holds the proxy only weakly. If the proxy was already cleared, the
                // reference wraps null.
                dialogTask.callbackRef = WeakReference(consentActivity)
                dialogTask.setup = setup
                // The running task is kept in the store's fifth field.
                dataStore.fifth = dialogTask
                dialogTask.execute()
            }
        } else {
            // With no consent needed, the current consent is reported with consentChanged false,
            // so the proxy skips its writes and only forwards the call.
            consentActivity?.onConsentInfoUpdate(consent, false)
        }
    }

    /**
     * Lifecycle
     */

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreate() {
        Timber.d("onActivityCreate: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStart() {
        Timber.d("onActivityStart: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        Timber.d("onActivityResume: ")
        // ActionRunner hosts are never checked. Other hosts re-run the check on every resume,
        // including after returning from the background.
        if (activity !is ActionRunner) {
            checkConsent()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        Timber.d("onActivityPause: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        Timber.d("onActivityStop: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        Timber.d("onActivityDestroy: ")
        // Exceptions from finish are swallowed, and the finally block clears the field in every
        // case.
        try {
            consentActivity?.finish()
        } catch (ex: Exception) {
        } finally {
            consentActivity = null
        }
    }
}
