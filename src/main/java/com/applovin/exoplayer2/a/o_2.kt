/*
 * Routes callbacks from many interfaces through one holder whose fields d and e each method casts
 * to its own types, with c choosing among cases inside invoke, execute and then. Session setup
 * stores a downloaded file and its config, then fires a ready hook. Event storage either deletes
 * events by id or records dropped-event counts. Install-referrer handling copies non-empty
 * attribution fields and referrer key=value pairs into analytics user properties and one app_open
 * event, then saves an app_open flag. Task continuations resend an intent to a service, clear a
 * pending request key, or record config fetch status.
 */
package com.applovin.exoplayer2.a

import android.content.Context
import android.content.Intent
import analytics.getSettings
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.InstallReferrerReadListener
import com.adjust.sdk.ReferrerDetails
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.g.a_2
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.weather.WeatherApplication
import com.belmerix.weather.lib.activity.CustomContentActivity
import app.data.DataEvent
import app.data.DataListener
import exceptions.FetchException
import app.session2.AttributionListener
import guard.ActionCallback
import weather.forecast.ui.ArticlesObserver
import referrer.ReferrerHandler
import app.filecache.ConfigFetcher
import requests.RequestHelper
import app.data2.RequestTracker
import app.articles2.ResultFlow
import session.ModelConfig
import session.SessionState
import store.EventDatabase
import store.IndexedContinuation
import timber.log.Timber
import upload.EventBatch
import app.weather.databinding.RefreshListBaseBinding
import java.io.File
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Date

// c selects which captured behaviour runs where an interface is served by several cases.
class o_2(
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val c: Int
) : com.applovin.exoplayer2.l.p_2.a,
    com.applovin.exoplayer2.l.p_2.b,
    AttributionListener,
    ActionCallback,
    DataListener,
    Continuation<Any?, Any?>,
    AppLovinSdk.SdkInitializationListener,
    InstallReferrerReadListener,
    ReferrerHandler,
    ResultFlow {

    /**
     * Both fields are set before onReady runs, so the hook sees the config and the file together.
     * A null hook means nothing runs.
     */
    override fun onDownloaded(file: File) {
        val state = d as SessionState
        val config = e as ModelConfig?
        state.config = config
        state.file = file
        state.onReady?.run()
    }

    /**
     * Only c values 0 to 5 have their own branch. Any other c goes to a.u. For example, c = 3
     * calls a.V with e cast to h.m_2.
     */
    override fun invoke(obj: Any?) {
        val eventTime = d as b.a?
        when (c) {
            0 -> a.g(eventTime, e as ak?, obj as b?)
            1 -> a.L(eventTime, e as com.applovin.exoplayer2.m.o_2?, obj as b?)
            2 -> a.W(eventTime, e as am?, obj as b?)
            3 -> a.V(eventTime, e as com.applovin.exoplayer2.h.m_2?, obj as b?)
            4 -> a.S(eventTime, e as a_2?, obj as b?)
            5 -> a.B(eventTime, e as ac?, obj as b?)
            else -> a.u(eventTime, e as an.a?, obj as b?)
        }
    }

    /**
     * Always returns true. An observer is attached on every call for which the condition holds.
     */
    override fun canLoadMore(): Boolean {
        val activity = d as CustomContentActivity
        val binding = e as RefreshListBaseBinding?

        if (activity.adapter.items.size > 0 && activity.items == null) {
            // The articles observer is attached only when the list has rows and no articles were
            // added yet.
            val articles = activity.forecastLocationViewModel.forecastLiveData
            // binding!! throws NullPointerException if e was null when this branch runs.
            articles.observe(activity, ArticlesObserver(articles, activity, activity, binding!!))
        }

        return true
    }

    /**
     * d is told first, then e. If either is not a DataListener, the cast throws ClassCastException
     * before or between the calls.
     */
    public override fun onEvent(dataEvent: DataEvent) {
        (d as DataListener).onEvent(dataEvent)
        (e as DataListener).onEvent(dataEvent)
    }

    override fun invoke(obj: Any?, flags: com.applovin.exoplayer2.l.m_2) {
        a.q(d as a?, e as an?, obj as b?, flags)
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        LifecycleAwareNativeAdView.handleSdkInitialized(d as LifecycleAwareNativeAdView?, e as Context?, configuration)
    }

    override fun execute(): Any? {
        val batch = d as EventBatch
        // c = 11 deletes events by id. Every other c records drop counts from a map.
        when (c) {
            11 -> {
                val eventIds = e as Iterable<*>
                val database = batch.eventStore as EventDatabase

                // An empty id collection skips the statement entirely, so no IN clause is built
                // with zero ids.
                if (eventIds.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventDatabase.toInClause(eventIds)
                    database.getDatabase().compileStatement(statement).execute()
                }
                return null
            }

            else -> {
                val counts = e as Map<*, *>
                // Each entry is an event id and an Int count widened to Long. For example, id "x"
                // with 3 records a drop count of 3 under INVALID_PAYLOD. A non-Int value throws
                // ClassCastException.
                for ((eventId, attempts) in counts) {
                    val count = (attempts as Int).toLong()
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    (batch.metricsStore as EventDatabase).recordDropped(eventId as String?, reason, count)
                }
                return null
            }
        }
    }

    public override fun onInstallReferrerRead(referrerDetails: ReferrerDetails?, str: String?) {
        val app = target()

        val adjustAttribution = e as AdjustAttribution

        val instance = FirebaseRequests.getInstance(app)
        val hashMap = LinkedHashMap<String, String>()

        // A null or empty value skips the field, so no blank user property or event parameter is
        // sent. The same test is repeated for each of the six attribution fields below.
        if (adjustAttribution.network != null && adjustAttribution.network.isNotEmpty()) {
            instance.setUserProperty("attribution_network", adjustAttribution.network)
            hashMap["attribution_network"] = adjustAttribution.network
        }

        if (adjustAttribution.campaign != null && adjustAttribution.campaign.isNotEmpty()) {
            instance.setUserProperty("attribution_campaign", adjustAttribution.campaign)
            hashMap["attribution_campaign"] = adjustAttribution.campaign
        }

        if (adjustAttribution.creative != null && adjustAttribution.creative.isNotEmpty()) {
            instance.setUserProperty("attribution_creative", adjustAttribution.creative)
            hashMap["attribution_creative"] = adjustAttribution.creative
        }

        if (adjustAttribution.adgroup != null && adjustAttribution.adgroup.isNotEmpty()) {
            instance.setUserProperty("attribution_adgroup", adjustAttribution.adgroup)
            hashMap["attribution_adgroup"] = adjustAttribution.adgroup
        }

        if (adjustAttribution.adid != null && adjustAttribution.adid.isNotEmpty()) {
            instance.setUserProperty("attribution_adid", adjustAttribution.adid)
            hashMap["attribution_adid"] = adjustAttribution.adid
        }

        if (adjustAttribution.trackerName != null && adjustAttribution.trackerName.isNotEmpty()) {
            instance.setUserProperty("attribution_trackerName", adjustAttribution.trackerName)
            hashMap["attribution_trackerName"] = adjustAttribution.trackerName
        }

        try {
            // A null referrerDetails throws here inside the try. The exception is caught and
            // logged, so the attribution values collected above are still sent.
            val decoded = URLDecoder.decode(referrerDetails!!.installReferrer, StandardCharsets.UTF_8.name())!!
            // The text is decoded before splitting, so encoded separators also split. "a=1&b=2&c"
            // gives a=1 and b=2. "c" has one part and "d=1=2" has three, so both are dropped.
            for (str2 in decoded.split("&")) {
                val split = str2.split("=")
                if (split.size == 2) {
                    instance.setUserProperty(split[0], split[1])
                    // Referrer keys share the map with the attribution keys. A referrer key named
                    // like one of them overwrites the earlier value.
                    hashMap[split[0]] = split[1]
                }
            }
        } catch (e: Exception) {
            Timber.e(androidx.media2.exoplayer.external.drm.a.j(e, StringBuilder("reportAppOpen: error parsing referrer string, ")))
        }

        // Sent after both loops, even when parsing failed, with whatever entries were collected.
        instance.logEvent("app_open", hashMap, null)
        // commit writes synchronously, and only after the event has been logged.
        app.getSettings().edit2().putBoolean("app_open", true).commit()
    }

    private fun target(): WeatherApplication = d as WeatherApplication

    /**
     * The key is removed under the tracker's lock. The task itself is not inspected.
     */
    private fun b(task: Task<*>) {
        val requestTracker = d as RequestTracker
        val key = e as String?

        synchronized(requestTracker) { requestTracker.pending.remove(key) }
    }

    public override fun then(task: Task<Any?>): Any? = when (c) {
        14 -> {
            val context = d as Context
            val intent = e as Intent?

            if (PlatformVersion.isAtLeastO() && (task.result as Int) == 402) {
                RequestHelper.sendToService(context, intent)
                    .continueWith(androidx.arch.core.executor.a(9), IndexedContinuation(20))
            } else {
                task
            }
        }

        15 -> {
            b(task)
            task
        }

        else -> {
            val fetcher = d as ConfigFetcher
            val fetchTime = e as Date

            if (task.isSuccessful) {
                val storage = fetcher.metadata
                // The status -1 and the fetch time are written in one edit while holding
                // storage.lock.
                synchronized(storage.lock) {
                    storage.prefs.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                }
            } else {
                val exception = task.exception
                // A failed task with no exception leaves the metadata untouched. FetchException
                // and other exceptions update it through different methods.
                if (exception != null) {
                    if (exception is FetchException) fetcher.metadata.onFetchException() else fetcher.metadata.onFetchFailure()
                }
            }
            // The same task is returned whether the fetch succeeded or failed, so later steps see
            // its own result.
            task
        }
    }
}
