/*
 * Acts as one object for many unrelated callback interfaces; the int tag set by the constructor
 * and the payload it stores decide which methods make sense. Each method casts payload to the type
 * its role needs, so a call on an instance built for another role throws ClassCastException. Roles
 * include posting network responses, building metrics JSON, copying a stream to a file, handling
 * window insets and turning analytics events into breadcrumbs.
 */
package app.telemetry

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.analytics.AnalyticsHub
import app.breadcrumbs.AnalyticsEventLogger
import app.breadcrumbs.AnalyticsEventReceiver
import app.buffers.BufferPool
import app.crashlog.BreadcrumbHandler
import app.crashlog.BreadcrumbTask
import app.delegate.Delegate
import app.delegate.DelegateCallback
import app.delegate.DelegateFactory
import app.delegate.FactoryDelegate
import app.delegate.FactoryRequest
import app.tasks.DeliveryRunnable
import app.tasks.HandlerExecutor
import app.tasks.ParsedResponse
import app.tasks.TaskRunner
import app.digest.DigestCache
import app.digest.DigestWrapper
import app.encode.FileEncoder
import app.encode.FileWriteRequest
import app.fallback.DefaultDelegate
import app.fragment.FragmentEntry
import callbacks.FragmentHolder
import app.fragment.FragmentListener
import app.layout.LayoutListener
import weather.metrics.MetricsEventWrapper
import app.network.NetworkRequest
import app.pool.PooledFactory
import app.sheet.InsetsSheetCallback
import app.sheet.SheetDialog
import app.sources.BreadcrumbSource
import com.amazon.aps.shared.ApsMetrics
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButtonToggleGroup
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// One class serving several roles; the tag selects the role and the type of the payload.
class ApsEventBridge : PooledFactory, DelegateCallback, DelegateFactory, FileEncoder, FragmentListener,
  AdViewParentApi, OnApplyWindowInsetsListener, LayoutListener, AnalyticsEventLogger, BreadcrumbSource,
  AnalyticsEventReceiver, Continuation<Any?, Any?> {

  /**
   * Selects the role; the constructors set it and several methods branch on it.
   */
  @JvmField
  var tag: Int = 0

  /**
   * Role-specific state, cast on each use to the type the current role expects.
   */
  @JvmField
  var payload: Any? = null

  /**
   * Tag 10 gets a new bridge with tag 9 that points back at this one, tag 13 a digest-cache
   * bridge, tag 17 a concurrent map, tag 18 nothing, and any other tag an empty HashSet.
   */
  constructor(tag: Int) {
    this.tag = tag
    payload = when (tag) {
      10 -> ApsEventBridge(this, 9)
      13 -> ApsEventBridge()
      17 -> ConcurrentHashMap<Any, Any>()
      18 -> null
      else -> HashSet<Any?>()
    }
  }

  constructor(tag: Int, extra: Int) {
    this.tag = tag
  }

  constructor(group: MaterialButtonToggleGroup) : this(group, 22)

  constructor(payload: Any?, tag: Int) {
    this.tag = tag
    this.payload = payload
  }

  /**
   * Tag 2 role: buildMetricsJson reads the wrapped metric.
   */
  constructor(metrics: MetricsEventWrapper) {
    tag = 2
    payload = metrics
  }

  constructor() {
    tag = 11
    payload = DigestCache(this)
  }

  /**
   * Tag 3 role: deliverResponse runs each delivery through this handler-backed executor.
   */
  constructor(handler: Handler) {
    tag = 3
    payload = HandlerExecutor(handler)
  }

  /**
   * Replaces any payload with the handler that onEvent later uses; a null handler makes onEvent
   * drop events.
   */
  override fun registerHandler(handler: BreadcrumbHandler?) {
    payload = handler
  }

  /**
   * Wraps the checked NoSuchAlgorithmException in an unchecked exception, so callers need no
   * catch.
   */
  override fun createSha256Digest(): Any =
    try {
      DigestWrapper(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
      throw RuntimeException(e)
    }

  fun snapshotSet(): Set<*> {
    val set = payload as Set<*>
    synchronized(set) {
      return Collections.unmodifiableSet(set)
    }
  }

  fun deliverResponse(request: NetworkRequest, response: ParsedResponse, runnable: TaskRunner?) {
    // The delivered flag is set under the request's own lock before the marker is added and
    // delivery is posted.
    synchronized(request.lock) {
      request.delivered = true
    }
    request.addMarker("post-response")
    (payload as Executor).execute(DeliveryRunnable(request, response, 0, runnable))
  }

  override fun newDelegate(factoryRequest: FactoryRequest?): Delegate {
    // Tag 10 gives a factory delegate over the paired bridge; every other tag gets the default
    // delegate, which still needs a bridge payload.
    if (tag == 10) return FactoryDelegate(payload as ApsEventBridge, 1)
    return DefaultDelegate(payload as ApsEventBridge)
  }

  override fun logAnalyticsEvent(bundle: Bundle) {
    val hub = payload as AnalyticsHub
    // Forwards the bundle unchanged under the two fixed identifiers shown.
    hub.logEvent("clx", "_ae", bundle)
  }

  /**
   * Builds {"v":1,"aps":{"t":now,"id":random UUID,"m":[{key:value}]}}, adding device info "di" and
   * SDK info "s" only when the metric asks for them; a metric with key "k" and value 3 yields
   * "m":[{"k":3}].
   */
  fun buildMetricsJson(): JSONObject {
    val root = JSONObject()
    root.put("v", 1)
    val aps = JSONObject()
    aps.put("t", System.currentTimeMillis())
    aps.put("id", UUID.randomUUID().toString())
    if ((payload as MetricsEventWrapper).metric.shouldIncludeDeviceInfo()) {
      val deviceContext = ApsMetrics.b
      val device = JSONObject()
      device.put("os", "android")
      device.put("dp", "app")
      device.put("ov", Build.VERSION.SDK_INT.toString())
      device.put("dm", Build.MANUFACTURER)
      device.put("md", Build.MODEL)
      // Each device-context field is written only when non-null, so absent values leave no key.
      if (deviceContext.pcv != null) {
        device.put("pcv", deviceContext.pcv)
      }
      if (deviceContext.pc != null) {
        device.put("pc", deviceContext.pc)
      }
      if (deviceContext.ds != null) {
        device.put("ds", deviceContext.ds)
      }
      if (deviceContext.dt != null) {
        device.put("dt", deviceContext.dt)
      }
      if (deviceContext.ct != null) {
        device.put("ct", deviceContext.ct)
      }
      aps.put("di", device)
      val sdkInfo = ApsMetrics.c
      val sdk = JSONObject()
      val version = sdkInfo.cv
      if (version != null) {
        sdk.put("cv", version)
      }
      aps.put("s", sdk)
    }
    val jsonArray = JSONArray()
    val entry = JSONObject()
    val metric = (payload as MetricsEventWrapper).metric
    entry.put(metric.key(), metric.value())
    jsonArray.put(entry)
    // put returns the same object, so this one chain nests the metric array into aps and aps into
    // the root.
    return root.put("aps", aps.put("m", jsonArray))
  }

  override fun writeStreamToFile(o: Any?, file: File, request: FileWriteRequest?): Boolean {
    val inputStream = o as InputStream
    // Each read fills at most this 64 KiB buffer, which is borrowed from the pool for the copy.
    val buffer = (payload as BufferPool).acquire(ByteArray::class.java, 65536) as ByteArray
    var fileOutputStream: OutputStream? = null as OutputStream?
    var success = false
    try {
      fileOutputStream = FileOutputStream(file) as OutputStream
      // Copies until read returns -1; a 100000-byte stream needs at least two writes, for example
      // 65536 bytes and then 34464.
      while (true) {
        val read = inputStream.read(buffer)
        if (read == -1) break
        fileOutputStream.write(buffer, 0, read)
      }
      fileOutputStream.close()
      // success is set only after the full copy and close, so any IOException yields false.
      success = true
    } catch (ignored: IOException) {
    } finally {
      try {
        fileOutputStream?.close()
      } catch (ignored: IOException) {
      }
      // The buffer goes back to the pool on every path, also when rethrowing
      (payload as BufferPool).release(buffer)
    }
    return success
  }

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    var applied: WindowInsetsCompat? = null
    // Tag 19 handles an app bar, tag 20 a collapsing toolbar, and any other tag a sheet dialog.
    return when (tag) {
      19 -> {
        val appBar = payload as AppBarLayout
        // Insets are kept only when the view fits system windows; otherwise the stored value
        // becomes null.
        if (ViewCompat.getFitsSystemWindows(appBar)) {
          applied = insets
        }
        // Layout is requested only when the stored insets actually change, so equal insets cause
        // no extra layout pass.
        if (!ObjectsCompat.equals(appBar.i, applied)) {
          appBar.i = applied
          appBar.setWillNotDraw(!(appBar.r != null && appBar.topInset > 0))
          appBar.requestLayout()
        }
        insets
      }
      20 -> {
        val toolbarLayout = payload as CollapsingToolbarLayout
        if (ViewCompat.getFitsSystemWindows(toolbarLayout)) {
          applied = insets
        }
        if (!ObjectsCompat.equals(toolbarLayout.A, applied)) {
          toolbarLayout.A = applied
          toolbarLayout.requestLayout()
        }
        // Unlike the app bar branch, this returns insets with the system window part consumed.
        insets.consumeSystemWindowInsets()
      }
      else -> {
        val dialog = payload as SheetDialog
        // The previous edge callback is removed before a new one is built, so only the latest
        // insets drive the sheet.
        val callback = dialog.edgeCallback
        if (callback != null) {
          dialog.behavior.P.remove(callback)
        }
        if (insets != null) {
          dialog.edgeCallback = InsetsSheetCallback(dialog.sheet, insets)
          val behavior = dialog.behavior
          val newCallback = dialog.edgeCallback
          val list = behavior.P
          if (!list.contains(newCallback)) {
            list.add(newCallback)
          }
        }
        insets
      }
    }
  }

  override fun onConfigurationChanged(configuration: Configuration) {
    // Passes the new configuration on to the ad view held in payload.
    AdView.`access$001`(payload as AdView, configuration)
  }

  override fun onEvent(name: String, bundle: Bundle) {
    val handler = payload as BreadcrumbHandler?
    if (handler != null) {
      try {
        // Example: event "open" with a=1 becomes the fixed prefix followed by
        // {"name":"open","parameters":{"a":1}}.
        val message = "\$A\$:" + bundleToEventJson(bundle, name)
        val core = handler.core
        // The breadcrumb is stamped with the milliseconds since the core's start time and queued
        // on the core's worker.
        val elapsed = System.currentTimeMillis() - core.startTime
        val worker = core.worker
        worker.queue.submit(BreadcrumbTask(worker, elapsed, message))
      } catch (e: JSONException) {
        // An event that cannot be serialized is logged and dropped, and the caller gets no
        // exception.
        Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
      }
    }
  }

  override fun then(task: Task<Any?>): Any? = null

  override fun toString(): String =
    when (tag) {
      // Tags 14 and 15 append the held fragment object to the default description.
      14 -> super.toString() + "{fragment=" + (payload as FragmentEntry) + "}"
      15 -> super.toString() + "{fragment=" + (payload as FragmentHolder) + "}"
      else -> super.toString()
    }

  companion object {
    /**
     * Volatile, so a value set on one thread is seen by other threads without locking.
     */
    @JvmField
    @Volatile
    var instance: ApsEventBridge? = null

    @JvmStatic
    fun decodeImageDataUrl(s: String): ByteArrayInputStream {
      // Accepts only strings that start with "data:image", contain a comma, and have a header
      // before the first comma that ends in ";base64". The text after that comma is decoded with
      // default flags, and "data:image/png,<data>" is rejected as not base64.
      if (!s.startsWith("data:image")) {
        throw IllegalArgumentException("Not a valid image data URL.")
      }
      val indexOf = s.indexOf(',')
      if (indexOf != -1) {
        if (s.substring(0, indexOf).endsWith(";base64")) {
          val decoded = Base64.decode(s.substring(indexOf + 1), 0)
          return ByteArrayInputStream(decoded)
        }
        throw IllegalArgumentException("Not a base64 image data URL.")
      } else throw IllegalArgumentException("Missing comma in data URL.")
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun bundleToEventJson(bundle: Bundle, name: String): String {
      val event = JSONObject()
      val parameters = JSONObject()
      // Every bundle key is copied as-is into parameters; put throws JSONException for values JSON
      // cannot hold, such as NaN.
      for (key in bundle.keySet()) {
        parameters.put(key, bundle.get(key))
      }
      event.put("name", name)
      event.put("parameters", parameters)
      return event.toString()
    }
  }
}
