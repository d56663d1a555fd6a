/*
 * Runs one of twenty numbered background jobs, or a fallback, chosen by the integer given at
 * construction; run() switches on it. Many jobs are wrapped in a CrashShieldHandler check: if the
 * guarding class is already flagged as crashing the job is skipped, and any throwable from the job
 * goes to handleThrowable instead of escaping. The jobs work by reading and writing static fields
 * of the SDK classes they touch, so each one's effect depends on what other code has left in those
 * fields.
 */
package com.amazon.device.ads

import android.app.ActivityManager
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.aam.MetadataRule
import com.facebook.appevents.f_2
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseEventManager
import com.facebook.appevents.integrity.IntegrityManager
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.SuggestedEventsManager
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.NativeProtocol
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.o_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.onesignal.C1_2
import com.onesignal.D1_2
import com.onesignal.k0_2
import org.json.JSONObject

/**
 * Values outside 0 to 19, including negatives, take the else branch.
 */
class DispatchTask(private val taskDescription: Int) : Runnable {
    override fun run() {
        // Read before the switch on every run, though only cases 10 and 11 use it.
        val autoLogger = InAppPurchaseAutoLogger.a
        when (taskDescription) {
            0 -> {
                // Cases 0 to 2 run without a crash-shield guard, so a throwable from them leaves
                // run().
                DtbDeviceRegistration.a()
            }

            1 -> {
                com.applovin.impl.sdk.utils.Utils.logJava8MethodReference()
            }

            2 -> {
                com.facebook.appevents.AnalyticsUserIDStore.a()
            }

            3 -> {
                // Once AppEventQueue is flagged as crashing, this job is skipped entirely; later
                // cases repeat the pattern with their own classes.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // The current AppEventQueue.c is persisted before being replaced, so its
                        // events are written out rather than lost in the swap.
                        AppEventStore.persistEvents(AppEventQueue.c)
                        AppEventQueue.c = f_2()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
            }

            4 -> {
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // Cleared before the flush decision, so it ends up null even when no flush
                        // happens.
                        AppEventQueue.e = null
                        // With EXPLICIT_ONLY flush behavior this job only clears the field; any
                        // other behavior calls flushAndWait with reason TIMER.
                        if (AppEventsLogger.b.getFlushBehavior() != com.facebook.appevents.h_2.EXPLICIT_ONLY) {
                            AppEventQueue.flushAndWait(com.facebook.appevents.l_2.TIMER)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
            }

            5 -> {
                // Collecting into a HashSet means each distinct appId is queried once even if
                // several keys share it; an empty key set queries nothing.
                for (appId in com.facebook.appevents.AppEventQueue.getKeySet().map { it.c }.toHashSet()) {
                    com.facebook.internal.FetchedAppSettingsManager.queryAppSettings(appId, true)
                }
            }

            6 -> {
                if (!CrashShieldHandler.isObjectCrashing(UserDataStore::class.java)) {
                    try {
                        // If d is still false, a warning is logged and UserDataStore.a.b() runs;
                        // the clear below happens in either case.
                        if (!UserDataStore.d.get()) {
                            Log.w(UserDataStore.b, "initStore should have been called before calling setUserData")
                            UserDataStore.a.b()
                        }
                        UserDataStore.e.clear()
                        // Putting null removes the key, and apply() commits the edit
                        // asynchronously.
                        UserDataStore.c.edit().putString("com.facebook.appevents.UserDataStore.userData", null).apply()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, UserDataStore::class.java)
                    }
                }
            }

            7 -> {
                if (!CrashShieldHandler.isObjectCrashing(MetadataIndexer::class.java)) {
                    try {
                        val applicationContext = FacebookSdk.getApplicationContext()
                        // When tracking is limited, both the rule update and setting
                        // MetadataIndexer.b are skipped.
                        if (!AttributionIdentifiers.f.isTrackingLimited(applicationContext)) {
                            val indexer = MetadataIndexer.a
                            if (!CrashShieldHandler.isObjectCrashing(indexer)) {
                                try {
                                    // Passes false here, where case 5 passes true.
                                    val settings = FetchedAppSettingsManager.queryAppSettings(
                                        FacebookSdk.getApplicationId(), false
                                    )
                                    // A null settings object or a null k leaves the rules
                                    // unchanged.
                                    if (settings != null) {
                                        val rules = settings.k
                                        if (rules != null) {
                                            MetadataRule.d.updateRules(rules)
                                        }
                                    }
                                } catch (e: Throwable) {
                                    CrashShieldHandler.handleThrowable(e, indexer)
                                }
                            }
                            // Set even when the inner block was skipped by its crash check or its
                            // throwable was handled, so b becomes true whenever tracking is not
                            // limited.
                            MetadataIndexer.b = true
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, MetadataIndexer::class.java)
                    }
                }
            }

            8 -> {
                val context = FacebookSdk.getApplicationContext()
                // Purchase history is fetched only when the in-app purchase list is empty;
                // whichever list results is passed with false.
                InAppPurchaseActivityLifecycleTracker.a(
                    context,
                    InAppPurchaseEventManager.getPurchasesInapp(context, InAppPurchaseActivityLifecycleTracker.g)
                        .ifEmpty { InAppPurchaseEventManager.getPurchaseHistoryInapp(context, InAppPurchaseActivityLifecycleTracker.g) },
                    false
                )
            }

            9 -> {
                val context = FacebookSdk.getApplicationContext()
                InAppPurchaseActivityLifecycleTracker.a(
                    context,
                    InAppPurchaseEventManager.getPurchasesInapp(context, InAppPurchaseActivityLifecycleTracker.g),
                    false
                )
                // In-app purchases go first with false, then subscriptions with true.
                InAppPurchaseActivityLifecycleTracker.a(
                    context,
                    InAppPurchaseEventManager.getPurchasesSubs(context, InAppPurchaseActivityLifecycleTracker.g),
                    true
                )
            }

            10 -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        autoLogger.a()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }

            11 -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    // Same guarded autoLogger.a() call as case 10.
                    try {
                        autoLogger.a()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }

            12 -> {
                // Loads the stored session only when none is held, so an existing
                // ActivityLifecycleTracker.f is never replaced.
                if (ActivityLifecycleTracker.f == null) {
                    ActivityLifecycleTracker.f = SessionInfo.g.getStoredSessionInfo()
                }
            }

            13 -> {
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        val sharedPreferences = FacebookSdk.getApplicationContext()
                            .getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val storedModels = sharedPreferences.getString("models", null)
                        // A null or empty stored string gives an empty JSONObject; malformed JSON
                        // throws a JSONException, which the Exception catch below swallows.
                        var models = if (!storedModels.isNullOrEmpty()) JSONObject(storedModels) else JSONObject()
                        val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)
                        val modelRequestEnabled = FeatureManager.isEnabled(o_2.ModelRequest)
                        val modelManager = ModelManager.a_4
                        // Stored models are reused for up to three days
                        var storedModelsValid = false
                        // Reuse needs all four: ModelRequest enabled, at least one stored model,
                        // modelManager not flagged as crashing, and a nonzero request timestamp.
                        if (modelRequestEnabled && models.length() != 0 &&
                            !CrashShieldHandler.isObjectCrashing(modelManager) && requestTimestamp != 0L
                        ) {
                            try {
                                // Example: a timestamp two days old gives 172800000 ms, below
                                // 259200000, so stored models are kept; at four days, 345600000,
                                // they are refetched.
                                storedModelsValid = System.currentTimeMillis() - requestTimestamp < 259200000L
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, modelManager)
                            }
                        }
                        if (!storedModelsValid) {
                            // If c() returns null, run() returns here, so nothing is saved and
                            // neither a() nor b() is called.
                            models = modelManager.c() ?: return
                            // The fetched models are stored with the current time, which restarts
                            // the reuse window.
                            sharedPreferences.edit().putString("models", models.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        }
                        // a() then b() run on whichever models were chosen, stored or fetched.
                        modelManager.a(models)
                        modelManager.b()
                    } catch (e: Exception) {
                        // Exceptions are swallowed; only other throwables are reported
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ModelManager::class.java)
                    }
                }
            }

            14 -> {
                // Guarded by the ModelManager crash flag, as case 15 is.
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        SuggestedEventsManager.enable()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ModelManager::class.java)
                    }
                }
            }

            15 -> {
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        IntegrityManager.enable()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ModelManager::class.java)
                    }
                }
            }

            16 -> {
                if (!CrashShieldHandler.isObjectCrashing(SuggestedEventsManager::class.java)) {
                    try {
                        val enabled = SuggestedEventsManager.b
                        // The flag is set before SuggestedEventsManager.a.a() runs, so any later
                        // dispatch while it stays true does nothing.
                        if (!enabled.get()) {
                            enabled.set(true)
                            SuggestedEventsManager.a.a()
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, SuggestedEventsManager::class.java)
                    }
                }
            }

            17 -> {
                if (!CrashShieldHandler.isObjectCrashing(NativeProtocol::class.java)) {
                    try {
                        try {
                            // Calls a(true) on each entry of NativeProtocol.c in iteration order.
                            for (appInfo in NativeProtocol.c) {
                                appInfo.a(true)
                            }
                        } finally {
                            // The finally resets NativeProtocol.e to false even when a(true)
                            // throws; that throwable then reaches the outer catch.
                            NativeProtocol.e.set(false)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, NativeProtocol::class.java)
                    }
                }
            }

            18 -> {
                if (!CrashShieldHandler.isObjectCrashing(ANRDetector::class.java)) {
                    try {
                        // The activity system service is cast to ActivityManager; a failed cast
                        // throws ClassCastException, which is swallowed like other exceptions.
                        ANRDetector.checkProcessError(
                            FacebookSdk.getApplicationContext().getSystemService("activity") as ActivityManager
                        )
                    } catch (e: Exception) {
                        // Exceptions are swallowed; only other throwables are reported
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ANRDetector::class.java)
                    }
                }
            }

            19 -> {
                // Only touches the receiver class; no other work is done
                AlarmManagerSchedulerBroadcastReceiver.a_4
            }

            else -> {
                // Sets k0_2.b to true, then logs through D1_2.b at DEBUG level with no throwable
                // attached.
                k0_2.b = true
                D1_2.b(C1_2.DEBUG, "OSFocusHandler setting stop state: true", null)
            }
        }
    }
}
