/*
 * Runs one action picked by the integer code c, using unchecked casts of the untyped slots d, e
 * and f whose types depend on that code. A mismatched code and object set is not caught when the
 * object is built; it fails with ClassCastException only when run executes. Several codes just
 * forward to helpers elsewhere. Codes 14 to 16 insert forecast rows on the running thread and then
 * post a result callback to the main-thread executor. Codes 17 and above, and negative codes,
 * deliver a Retrofit response or failure to a Callback.
 */
package androidx.room

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import androidx.core.text.HtmlCompat
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.applovin.exoplayer2.b.D
import com.applovin.exoplayer2.c.h_2
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.h.q_2
import com.applovin.exoplayer2.m.n_2
import com.applovin.exoplayer2.v_2
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.belmerix.weather.lib.activity.AirQualityDefinitionsActivity
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastAlertStatus
import com.belmerix.weather.lib.model.ForecastLocation
import app.filecache.CacheParser
import app.weather.databinding.MainBinding
import app.forecast.data.ForecastAlertRepository
import app.forecast.data.ForecastAlertStatusRepository
import app.forecast.data.ForecastLocationRepository
import app.forecast.data.LocationDaoImpl
import com.google.firebase.messaging.EnhancedIntentService
import network.CallDispatcher
import retrofit2.Call as HttpCall
import retrofit2.Callback
import retrofit2.Response as ApiResponse
import app.task.TaskRunnable
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

/**
 * Runs one of several small tasks, chosen by [c], on the objects [d], [e] and [f].
 */
class d_2(
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val c: Int,
    @JvmField val f: Any?
) : Runnable {

    /**
     * Fixes the code at 13 and reorders the arguments so the activity lands in d and the
     * definition id in e, matching the casts in case 13.
     */
    constructor(e: String, d: AirQualityDefinitionsActivity, f: MainBinding) : this(d, e, 13, f)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The code is not checked when the object is built, so any value outside 0..17, including
        // a negative one, falls to the else branch.
        when (c) {
            // Room's query-callback lambdas: the query and its arguments go to the callback the
            // database was built with.
            0 -> (d as RoomDatabase.QueryCallback).onQuery(e as String, (f as Array<Any?>).asList())
            // Same as case 0, except that the arguments already arrive as a List, so no array
            // conversion happens.
            1 -> (d as RoomDatabase.QueryCallback).onQuery(e as String, f as List<Any?>)
            2 -> com.amazon.aps.ads.util.adview.f_2.a(
                d as com.amazon.aps.ads.util.adview.f_2, e as String, f as ValueCallback<String>
            )
            3 -> DtbOmSdkSessionManager.c(d as DtbOmSdkSessionManager, e as View, f as FriendlyObstructionPurpose)
            4 -> com.applovin.exoplayer2.b.g_2.a.d(d as com.applovin.exoplayer2.b.g_2.a, e as v_2, f as h_2)
            5 -> com.applovin.exoplayer2.d.g_2.a.e(
                d as com.applovin.exoplayer2.d.g_2.a, e as com.applovin.exoplayer2.d.g_2, f as Exception
            )
            6 -> q_2.a.d(d as q_2.a, e as q_2, f as m_2)
            7 -> n_2.a.e(d as n_2.a, e as v_2, f as h_2)
            // The callable runs on this thread. Its return value goes to task.c, a
            // CancellationException goes to task.a and any other Exception goes to task.b.
            // CancellationException is itself an Exception, so its catch must come first or
            // cancellation would reach task.b. Errors are not caught.
            8 -> {
                androidx.browser.browseractions.a.A(d)
                val task = e as com.facebook.bolts.TaskCompletionSource<Any?>
                val callable = f as Callable<*>
                try {
                    task.c(callable.call())
                } catch (ex: CancellationException) {
                    task.a()
                } catch (ex: Exception) {
                    task.b(ex)
                }
            }
            9 -> {
                val handler = d as CustomTabLoginMethodHandler
                val request = e as LoginClient.Request
                val values = f as Bundle
                // The success call to handler.o sits inside the try, so a FacebookException thrown
                // by it also leads to the error call.
                try {
                    handler.j(values, request)
                    handler.o(request, values, null)
                } catch (ex: FacebookException) {
                    handler.o(request, null, ex)
                }
            }
            10 -> {
                val handler = d as NativeAppLoginMethodHandler
                val request = e as LoginClient.Request
                val extras = f as Bundle
                // A FacebookServiceException passes the fields of its request error ex.d to
                // handler.o. Any other FacebookException passes only its message, with null in the
                // other slots.
                try {
                    handler.j(extras, request)
                    handler.p(extras, request)
                } catch (ex: FacebookServiceException) {
                    val requestError = ex.d
                    handler.o(request, requestError.f, requestError.c(), requestError.d.toString())
                } catch (ex: FacebookException) {
                    handler.o(request, null, ex.message, null)
                }
            }
            11 -> {
                val intentHandler = d as EnhancedIntentService
                val intent = e as Intent
                val taskSource = f as TaskCompletionSource<Void?>
                // The finally sets the Task result to null even when handleIntent throws, so
                // anything waiting on the Task completes. The exception still leaves run.
                try {
                    intentHandler.handleIntent(intent)
                } finally {
                    taskSource.setResult(null)
                }
            }
            12 -> (d as BiConsumer<String, CacheParser>).accept(e as String, f as CacheParser)
            13 -> {
                val definitionId = e as String
                val activity = d as AirQualityDefinitionsActivity
                val binding = f as MainBinding
                // Reads assets/html/<id>.html in full; use closes the reader even if reading
                // fails, and a missing asset throws IOException out of run. The views are touched
                // next, so this code must run on the main thread.
                val htmlDefinition = activity.assets.open("html/$definitionId.html").bufferedReader().use { it.readText() }
                binding.definitionText.text = HtmlCompat.fromHtml(htmlDefinition, HtmlCompat.FROM_HTML_MODE_COMPACT)
                // Resets the scroll so that a newly shown definition starts at its top and not at
                // the previous offset.
                binding.scrollView.scrollTo(0, 0)
            }
            14 -> {
                val repository = d as ForecastAlertRepository
                val forecastAlerts = e as List<ForecastAlert>
                val callback = f as Function1<*, *>
                val alertDao = repository.alertDao
                val alerts = forecastAlerts.toTypedArray()
                val db = alertDao.database
                // Throws if called while a coroutine holds a Room transaction, so this case must
                // run on a plain background thread.
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                // The commit is marked only after the insert returns. If the insert throws,
                // endTransaction rolls the insert back, the exception leaves run and no callback
                // is posted.
                val ids = try {
                    val inserted = alertDao.insertAction.insertAndReturnIdsArray(alerts)
                    db.setTransactionSuccessful()
                    inserted
                } finally {
                    db.endTransaction()
                }
                Timber.d("insertAll: inserted ${ids.size} forecast alerts")
                // The id array, with one row id per alert (two alerts give two ids), goes to the
                // callback through TaskRunnable code 14 on the main-thread executor.
                repository.appExecutors.mainThread.execute(TaskRunnable(callback, ids, 14))
            }
            15 -> {
                val repository = d as ForecastAlertStatusRepository
                val alert = e as ForecastAlert
                val callback = f as Function1<*, *>?
                val statusDao = repository.alertStatusDao
                // The row stored is a status built from the alert, not the alert itself.
                val forecastAlertStatus = ForecastAlertStatus.from(alert)
                val db = statusDao.database
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                val rowId = try {
                    val inserted = statusDao.insertAction.insertAndReturnId(forecastAlertStatus)
                    db.setTransactionSuccessful()
                    inserted
                } finally {
                    db.endTransaction()
                }
                Timber.d("markAsSeen: marked alert ${alert.id} as seen, row id = [$rowId]")
                // Unlike cases 14 and 16, the callback is cast as nullable here; it is handed to D
                // with the row id and code 1 on the main thread.
                repository.appExecutors.mainThread.execute(D(callback, rowId, 1))
            }
            16 -> {
                val location = d as ForecastLocation
                val repository = e as ForecastLocationRepository
                val callback = f as Function1<*, *>
                // The returned row id is written back into location before posting, so the
                // callback receives the same object with its id filled in. The cast fails if the
                // DAO is any other implementation.
                location.id = (repository.forecastLocationDao as LocationDaoImpl).insertLocation(location)
                repository.appExecutors.mainThread.execute(TaskRunnable(callback, location, 17))
            }
            17 -> {
                val dispatcher = d as CallDispatcher
                val callback = e as Callback<Any?>
                val response = f as ApiResponse<Any?>
                val call = dispatcher.delegate as HttpCall<Any?>
                // A call that was canceled after its response arrived is reported to onFailure
                // with IOException("Canceled"), and its response is dropped.
                if (call.isCanceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            else -> {
                // Every code above 17 or below 0 lands here. f must be a Throwable, which goes to
                // onFailure together with the delegate call.
                val dispatcher = d as CallDispatcher
                val callback = e as Callback<Any?>
                val error = f as Throwable
                callback.onFailure(dispatcher.delegate as HttpCall<Any?>, error)
            }
        }
    }
}
