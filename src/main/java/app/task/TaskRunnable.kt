/*
 * Runs a single deferred action chosen by an integer kind, casting the captured target and
 * argument to the types that kind expects. Some kinds hand their outcome to another thread: they
 * complete a TaskCompletionSource or count down a latch. The purge kinds delete rows inside a
 * database transaction. They then report the count through a CallbackRunnable on the diskIO
 * executor.
 */
package app.task

import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.DataEvent
import app.data.DataListener
import app.data2.DataFetcher
import app.data2.EventListener2
import app.forecast.data.CallbackRunnable
import app.forecast.data.ForecastAlertRepository
import app.forecast.data.ForecastAlertStatusRepository
import app.forecast.data.ForecastLocationQuery
import app.forecast.data.ForecastLocationRepository
import app.forecast.data.LocationDaoImpl
import app.forecast.data.OneShotProvider
import app.transport.TransportImpl
import app.transport.TransportScheduler
import com.facebook.appevents.e_2
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FeatureManager
import com.facebook.internal.Z_2
import com.facebook.internal.a0_2
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.o_2
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.belmerix.weather.lib.model.ForecastLocation
import timber.log.Timber
import java.util.concurrent.CountDownLatch

// Runs one of several deferred tasks, picked by kind, on the captured target and argument.
class TaskRunnable(
    private val target: Any?, private val argument: Any?,
    private val kind: Int,
) : Runnable {

    override fun run() {

        // Each branch casts target and argument with as, so a kind paired with the wrong objects
        // throws ClassCastException before any work is done.
        when (kind) {
            0 -> {
                val appId = target as String
                val appEvent = argument as e_2
                // When the crash shield has flagged OnDeviceProcessingManager, the event is
                // dropped without being sent.
                if (CrashShieldHandler.isObjectCrashing(OnDeviceProcessingManager::class.java)) {
                    return
                }
                // Any Throwable from sending goes to the crash shield instead of escaping run.
                try {
                    RemoteServiceWrapper.sendCustomEvents(appId, listOf(appEvent))
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, OnDeviceProcessingManager::class.java)
                }
            }

            2 -> {
                // Six features are checked in this order, and each callback ignores the value it
                // receives.
                FeatureManager.checkFeature(o_2.AAM) { _ -> }
                FeatureManager.checkFeature(o_2.RestrictiveDataFiltering) { _ -> }
                FeatureManager.checkFeature(o_2.PrivacyProtection) { _ -> }
                FeatureManager.checkFeature(o_2.EventDeactivation) { _ -> }
                FeatureManager.checkFeature(o_2.IapLogging) { _ -> }
                FeatureManager.checkFeature(o_2.CloudBridge) { _ -> }
            }

            3 -> {
                val node = target as Z_2
                val workQueue = argument as a0_2
                try {
                    // The finally block hands node to workQueue.b even when node.a_4.run() throws,
                    // and that throwable still propagates afterwards.
                    node.a_4.run()
                } finally {
                    workQueue.b(node)
                }
            }

            4 -> {
                val jobInfoSchedulerService = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // Passing false as wantsReschedule tells JobScheduler the job is complete and must
                // not be retried.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }

            5 -> {
                val oneShotProvider = target as OneShotProvider
                val event = argument as DataEvent
                // The provider may only be filled once, while it still holds the unset marker.
                if (oneShotProvider.currentEvent !== OneShotProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                // Reading and clearing pendingListener and storing the event happen under the
                // provider's lock, so no other block synchronized on it sees them half done.
                var dataListener: DataListener?
                synchronized(oneShotProvider) {
                    dataListener = oneShotProvider.pendingListener
                    oneShotProvider.pendingListener = null
                    oneShotProvider.currentEvent = event
                }

                // The listener is called after the lock is released, so its callback runs without
                // holding the provider's monitor.
                dataListener!!.onEvent(event)
            }


            6 -> {
                val forecastLocationQuery = target as ForecastLocationQuery
                val event = argument as DataEvent
                // While results is still null the raw event is queued in pending. Once results
                // exists, the value from event.get() is appended instead, all under the query's
                // lock.
                synchronized(forecastLocationQuery) {
                    if (forecastLocationQuery.results == null) {
                        forecastLocationQuery.pending.add(event)
                    } else {
                        forecastLocationQuery.results!!.add(event.get())
                    }
                }
            }

            8 -> {
                val transportScheduler = target as TransportScheduler
                val countDownLatch = argument as CountDownLatch
                val transport = transportScheduler.transport

                // Only a TransportImpl exposes the backend used below, and any other transport
                // throws IllegalArgumentException.
                if (transport !is TransportImpl) {
                    throw IllegalArgumentException("Expected instance of TransportImpl.")
                }

                val backendInstance = transport.backend
                val backendInfo = backendInstance.withPriority(Priority.HIGHEST)
                val driver = TransportRuntime.getInstance()
                driver.uploader.logAndUpdateState(backendInfo, 1)
                // The latch is released only after logAndUpdateState returns, so a thread awaiting
                // it resumes once the upload call has finished.
                countDownLatch.countDown()
            }

            9 -> {
                val event = argument as Intent
                EventListener2.handleIntent(event)
            }

            10 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val taskCompletionSource = argument as TaskCompletionSource<Any?>
                try {
                    // Tasks.await blocks this thread until the token task finishes and throws if
                    // called on the main thread. Its value or exception then completes the source.
                    taskCompletionSource.setResult(Tasks.await(firebaseMessaging.token))
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            11 -> {
                val dataFetcher = target as DataFetcher
                val taskCompletionSource = argument as TaskCompletionSource<Any?>
                try {
                    // The fetched value completes the source, and any Exception from fetch is set
                    // on it instead so the awaiting side sees the failure.
                    taskCompletionSource.setResult(dataFetcher.fetch())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            12 -> {
                val imageView = target as ImageView
                val bmp = argument as Bitmap

                // The cast requires the view to sit in a ConstraintLayout, and any other layout
                // params throw ClassCastException.
                val params: ConstraintLayout.LayoutParams =
                    imageView.layoutParams as ConstraintLayout.LayoutParams

                // The ratio is width colon height, so a 1200 by 800 bitmap gives "1200:800" and
                // the view keeps that aspect.
                params.dimensionRatio =
                    bmp.getWidth().toString() + ":" + bmp.getHeight()
                        .toString()
                // Setting the params back requests a new layout with the updated ratio.
                imageView.setLayoutParams(params)
                imageView.setImageBitmap(bmp)
            }

            13 -> {
                val repository = target as ForecastAlertRepository
                val callback = argument as ((result: Int) -> Unit)?
                val alertDao = repository.alertDao
                // The stored dates are in milliseconds.
                val currentTimeMillis = System.currentTimeMillis()
                val database = alertDao.database
                // Room's check that this thread is not inside a suspending transaction runs before
                // a blocking one is begun.
                database.assertNotSuspendingTransaction()
                val deleteStatement = alertDao.deleteByDateQuery
                // The statement comes from the shared query and is released in the outer finally
                // whether or not the delete succeeds.
                val statement = deleteStatement.acquire()
                statement.bindLong(1, currentTimeMillis)
                val count = try {
                    database.beginTransaction()
                    // setTransactionSuccessful is reached only when the delete succeeds, so
                    // endTransaction commits in that case and rolls back otherwise.
                    try {
                        val deleted = statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                        deleted
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteStatement.release(statement)
                }
                Timber.d("purgeExpired: removed $count expired alerts")
                // The deleted-row count is passed with 0 as CallbackRunnable's second argument and
                // delivered to the nullable callback on the diskIO executor.
                repository.appExecutors.diskIO.execute(CallbackRunnable(count, 0, callback))
            }

            14 -> {
                val function = target as ((Int) -> Unit)?
                val array = argument as LongArray
                // Only the array's length is reported, so a LongArray of three values gives 3. A
                // null function skips the call.
                function?.invoke(array.size)
            }

            15 -> {
                // Runs the same purge as kind 13 on alertStatusDao, with 2 instead of 0 passed to
                // CallbackRunnable.
                val repository = target as ForecastAlertStatusRepository
                val callback = argument as ((result: Int) -> Unit)?
                val alertStatusDao = repository.alertStatusDao
                // The stored dates are in milliseconds.
                val currentTimeMillis = System.currentTimeMillis()
                val database = alertStatusDao.database
                database.assertNotSuspendingTransaction()
                val deleteStatement = alertStatusDao.deleteByDateQuery
                val statement = deleteStatement.acquire()
                statement.bindLong(1, currentTimeMillis)
                val count = try {
                    database.beginTransaction()
                    try {
                        val deleted = statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                        deleted
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteStatement.release(statement)
                }
                Timber.d("purgeExpired: removed $count expired alert statuses")
                repository.appExecutors.diskIO.execute(CallbackRunnable(count, 2, callback))
            }

            16 -> {
                val repository = target as ForecastLocationRepository
                val location = argument as ForecastLocation
                // The cast to LocationDaoImpl is needed to reach database and deleteAction, and
                // any other DAO implementation throws ClassCastException.
                val locationDao = repository.forecastLocationDao as LocationDaoImpl
                val database = locationDao.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    // The delete commits only if handle returns normally, and endTransaction in
                    // finally rolls it back otherwise.
                    locationDao.deleteAction.handle(location)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                // Kinds 1, 7 and any value above 16 reach this branch. A null function means the
                // location is dropped.
                val function = target as ((ForecastLocation) -> Unit)?
                val location = argument as ForecastLocation
                function?.invoke(location)
            }
        }
    }

}
