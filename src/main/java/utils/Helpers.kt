/*
 * Top-level helpers for Facebook SDK data (permission lists, event names, checksums, auth log
 * bundles, ML model configs and downloads), Gson parsers for weather JSON, and TabLayout indicator
 * geometry. Several functions read a static field into an unused local before doing their work.
 * The Helpers class forwards to the parsers so they can be called as members or, for two of them,
 * as Java statics, and its Logger methods discard everything. For the tab indicator, getViewRect
 * uses the private tabContentWidth and tabContentHeight to give each tab's rectangle, and
 * alignTabIndicator interpolates between two of those rectangles.
 */
package utils

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.k
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.DeviceAuthDialog
import com.facebook.FacebookException
import app.session2.AttributionListener
import app.session2.FileDownloadTask
import session.SessionState
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.belmerix.weather.api.model.AirPollutionData
import com.belmerix.weather.api.model.GeocodeResult
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.lib.data.GeocodeResultListType

import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

import listeners.LocationTaskListener

import o.m_2

import org.json.JSONException
import org.json.JSONObject

/**
 * Throws FacebookException when the condition is false; a true value does nothing.
 */
fun validate(value: Boolean) {
    if (!value) {
        throw FacebookException("Validation failed")
    }
}

/**
 * Multiplies in Int arithmetic, so a product that overflows wraps silently. For [2, 3, 4] the
 * result is 24, and a single element is returned as it is.
 */
fun IntArray.product(): Int {
    if (isEmpty()) {
        throw UnsupportedOperationException("Empty array can't be reduced.")
    }
    var product = first()
    for (i in 1..lastIndex) {
        product *= get(i)
    }
    return product
}

fun parsePermissions(obj: JSONObject): m_2 {
    // forces class initialisation
    val ignored = DeviceAuthDialog.n
    // getJSONObject and getJSONArray throw JSONException when permissions or its data array is
    // missing, and nothing here catches it.
    val data = obj.getJSONObject("permissions").getJSONArray("data")
    val granted = ArrayList<String>()
    val declined = ArrayList<String>()
    val expired = ArrayList<String>()
    val length = data.length()
    if (length > 0) {
        var i = 0
        do {
            i = i + 1
            val item = data.optJSONObject(i - 1)
            val permission = item.optString("permission")
            // Empty permission names and the installed entry are skipped, and any status other
            // than the three below is ignored.
            if (permission.isNotEmpty() && permission != "installed") {
                val status = item.optString("status")
                if (status != null) {
                    // Each case matches by hash first and then confirms with equals, so a
                    // different status with the same hash is not filed. Example:
                    // {"permission":"email","status":"granted"} lands in granted.
                    when (status.hashCode()) {
                        -1309235419 -> {
                            if (status == "expired") {
                                expired.add(permission)
                            }
                        }

                        280295099 -> {
                            if (status == "granted") {
                                granted.add(permission)
                            }
                        }

                        568196142 -> {
                            if (status == "declined") {
                                declined.add(permission)
                            }
                        }
                    }
                }
            }
        } while (i < length)
    }
    // Field a gets granted, b declined and c expired names, each in input order; a name listed
    // twice appears twice.
    val result = m_2()
    result.a = granted
    result.b = declined
    result.c = expired
    return result
}

fun jsonToBundle(json: String): Bundle {
    // forces class initialisation
    val ignored = k.b
    // Every value is stored as a string through getString, so numbers and nested objects arrive as
    // their JSON text. Malformed input gives an empty Bundle, not a partly filled one.
    return try {
        val jsonObject = JSONObject(json)
        val bundle = Bundle()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.getString(key)
            bundle.putString(key, value)
        }
        bundle
    } catch (e: JSONException) {
        Bundle()
    }
}

fun md5Checksum(str: String): String {
    // forces class initialisation
    val ignored = com.facebook.appevents.e_2.h
    return try {
        // Hashes the UTF-8 bytes of str. On failure it returns the string "0" when MD5 is
        // unavailable, or "1" for an encoding error, instead of throwing.
        val instance = MessageDigest.getInstance("MD5")
        val bytes = str.toByteArray(Charset.forName("UTF-8"))
        instance.update(bytes, 0, bytes.size)
        AppEventUtility.bytesToHex(instance.digest())
    } catch (e: NoSuchAlgorithmException) {
        Utility.logd("Failed to generate checksum: ", e)
        "0"
    } catch (e: UnsupportedEncodingException) {
        Utility.logd("Failed to generate checksum: ", e)
        "1"
    }
}

fun createAuthLogBundle(authLoggerId: String): Bundle {
    // forces class initialisation
    val ignored = com.facebook.login.p_2.c
    val bundle = Bundle()
    // The timestamp is wall-clock milliseconds at creation, and the other five fields start empty.
    bundle.putLong("1_timestamp_ms", System.currentTimeMillis())
    bundle.putString("0_auth_logger_id", authLoggerId)
    bundle.putString("3_method", "")
    bundle.putString("2_result", "")
    bundle.putString("5_error_message", "")
    bundle.putString("4_error_code", "")
    bundle.putString("6_extras", "")
    return bundle
}

fun validateEventName(str: String?) {
    // forces class initialisation
    val ignored = com.facebook.appevents.e_2.h
    // Accepts 1 to 40 characters inclusive; a null, empty or longer name reaches the throw at the
    // end.
    if (str != null && str.isNotEmpty() && str.length <= 40) {
        val validatedNames = com.facebook.appevents.e_2.h
        // Names that passed before skip the regex. The lookup and the add each take the lock
        // separately, so two threads may both check a new name, which only adds it to the set
        // twice.
        val contains = synchronized(validatedNames) {
            validatedNames.contains(str)
        }
        if (!contains) {
            // The first character must be a letter, digit or underscore, and spaces and hyphens
            // may follow it. "page_view-2" passes, while "-start" and "a.b" throw.
            if (!Regex("^[0-9a-zA-Z_]+[0-9a-zA-Z _-]*$").matches(str)) {
                throw FacebookException(
                    String.format("Skipping event named '%s' due to illegal name - must be under 40 chars and alphanumeric, _, - or space, and not start with a space or hyphen.", str)
                )
            }
            synchronized(validatedNames) {
                validatedNames.add(str)
            }
        }
        return
    }
    throw FacebookException(String.format(Locale.ROOT, "Identifier '%s' must be less than %d characters", str ?: "<None Provided>", 40))
}

/**
 * Returns null for null input, or when use_case, asset_uri or version_id is missing or of the
 * wrong type; rules_uri is optional.
 */
fun parseModelConfig(jsonObject: JSONObject?): SessionState? {
    return if (jsonObject != null) {
        try {
            val useCase = jsonObject.getString("use_case")
            val assetUri = jsonObject.getString("asset_uri")
            val rulesUri = jsonObject.optString("rules_uri", null)
            val versionId = jsonObject.getInt("version_id")
            val modelManager = ModelManager.a_4
            // getJSONArray throws when thresholds is missing, so the whole config becomes null,
            // not just the thresholds.
            val thresholdsArray = jsonObject.getJSONArray("thresholds")
            // Thresholds become null while the config is still built when the crash shield flags
            // ModelManager or its instance. The same happens when parsing throws anything other
            // than JSONException, such as a non-numeric entry failing toFloat.
            val thresholds: FloatArray? = if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                try {
                    if (!CrashShieldHandler.isObjectCrashing(modelManager) && thresholdsArray != null) {
                        try {
                            val values = FloatArray(thresholdsArray.length())
                            val length = thresholdsArray.length()
                            if (length > 0) {
                                var index = 0
                                do {
                                    val next = index + 1
                                    try {
                                        // Each entry is read as text and then converted, so both
                                        // 0.5 and "0.5" give 0.5f.
                                        values[index] = thresholdsArray.getString(index).toFloat()
                                    } catch (e: JSONException) {
                                        // an unreadable entry stays 0
                                    }
                                    index = next
                                } while (next < length)
                            }
                            values
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, modelManager)
                            null
                        }
                    } else null
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, ModelManager::class.java)
                    null
                }
            } else null
            SessionState(useCase, assetUri, rulesUri, versionId, thresholds)
        } catch (e: Exception) {
            null
        }
    } else null
}

/**
 * A null view gives an empty rect at the origin. A full-width indicator, or a view that is not a
 * TabView, gets the view's own bounds.
 */
fun TabLayout.getViewRect(view: View?): RectF {
    return when {
        view == null -> RectF()
        !this.isTabIndicatorFullWidth && view is TabLayout.TabView -> {
            val contentWidth = view.tabContentWidth()
            val contentHeight = view.tabContentHeight()
            // Content narrower than 24 dp is widened to 24 dp and centred on the view, and integer
            // halving drops odd pixels. Example: a view from 100 to 300 with content 60 wide gives
            // 170 to 230.
            val minWidth = ViewUtils.dpToPx(view.context, 24).toInt()
            val width = if (contentWidth < minWidth) minWidth else contentWidth
            val centerX = (view.left + view.right) / 2
            val centerY = (view.top + view.bottom) / 2
            val halfWidth = width / 2
            RectF(
                (centerX - halfWidth).toFloat(),
                (centerY - contentHeight / 2).toFloat(),
                (halfWidth + centerX).toFloat(),
                (contentHeight / 2 + centerY).toFloat()
            )
        }
        else -> RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
    }
}

fun parseAirPollution(str: String?): AirPollutionData? {
    // A null string gives null, but malformed JSON makes Gson throw rather than return null.
    return if (str != null) Gson().fromJson(str, AirPollutionData::class.java) else null
}

fun parseGeocodeList(str: String?): ArrayList<GeocodeResult>? {
    // GeocodeResultListType supplies the generic list type, which a plain class literal cannot
    // carry after erasure.
    return if (str != null) Gson().fromJson<ArrayList<GeocodeResult>>(str, GeocodeResultListType().type) else null
}

fun parseOneCallForecast(str: String?): OneCallForecast? {
    return if (str != null) Gson().fromJson(str, OneCallForecast::class.java) else null
}

/**
 * Deletes older files of this use case from the ML directory, then hands the current model file to
 * the listener. The file is downloaded first only when an asset URI exists and the file is not yet
 * on disk.
 */
fun installModel(master: SessionState, slaves: ArrayList<*>) {
    val localModelName = master.useCase
    val modelDir = Utils.getMlDir()
    val versionId = master.versionId
    if (modelDir != null) {
        val existingFiles = modelDir.listFiles()
        if (existingFiles != null && existingFiles.isNotEmpty()) {
            // Example: use case "foo" at version 3 keeps files whose names start with "foo_3" and
            // deletes "foo_2".
            val useUri = "${localModelName}_${versionId}"
            for (file in existingFiles) {
                val fileName = file.name
                if (fileName.startsWith(localModelName) && !fileName.startsWith(useUri)) {
                    file.delete()
                }
            }
        }
    }
    val key = "${master.useCase}_${versionId}"
    val listener: AttributionListener = LocationTaskListener(slaves, 8)
    val assetUri = master.assetUri
    val destinationFile = File(Utils.getMlDir(), key)
    // A null asset URI still reports the destination file to the listener, even though nothing was
    // downloaded there.
    if (assetUri == null || destinationFile.exists()) {
        listener.onDownloaded(destinationFile)
    } else {
        FileDownloadTask(assetUri, destinationFile, listener).execute()
    }
}

fun splitToList(str: String?): List<String> {
    return if (str != null) {
        // Limit 0 means no limit, and Kotlin keeps empty parts: "a,,b," gives [a, "", b, ""], and
        // an empty string gives one empty element. Only null gives an empty list.
        val parts = Regex(",").split(str, 0).toTypedArray()
        listOf(*parts)
    } else ArrayList()
}

/**
 * Linear search over the enum values by field c. The first match wins, and a code that matches
 * nothing returns Unknown.
 */
fun fromCode(code: Int): com.facebook.internal.o_2 {
    val arr = com.facebook.internal.o_2.values()
    for (requestCode in arr) {
        if (requestCode.c == code) {
            return requestCode
        }
    }
    return com.facebook.internal.o_2.Unknown
}

class Helpers() : Logger {

    /**
     * Both arguments are ignored, so this builds the same instance as the primary constructor.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this()

    /**
     * Room column converters of the forecast DAOs: JSON text to geocode lists, comma-joined text
     * to tag lists. A null column gives null (geocode) or an empty list (tags).
     */
    fun parseGeocodeList(str: String?): ArrayList<GeocodeResult>? = utils.parseGeocodeList(str)

    fun splitToList(str: String?): List<String> = utils.splitToList(str)

    companion object {
        // JvmStatic lets Java callers write Helpers.parseOneCallForecast instead of going through
        // Companion.
        @JvmStatic
        fun parseOneCallForecast(str: String?): OneCallForecast? = utils.parseOneCallForecast(str)

        @JvmStatic
        fun parseAirPollution(str: String?): AirPollutionData? = utils.parseAirPollution(str)
    }

    /**
     * b and d both return a new bitmap of the given size and config, while a recycles the bitmap
     * passed in, after which it must not be drawn.
     */
    fun b(i: Int, i2: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(i, i2, config)
    }

    fun d(i: Int, i2: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(i, i2, config)
    }

    fun a(bitmap: Bitmap) {
        bitmap.recycle()
    }

    fun f(i: Int) {
        // intentionally empty
    }

    fun g() {
        // intentionally empty
    }

    fun c(bytes: ByteArray, obj: Any, messageDigest: MessageDigest) {
        // intentionally empty
    }

    /**
     * Both Logger overrides discard their arguments, so anything logged through Helpers is
     * dropped.
     */
    override fun e(tag: String, msg: String, tr: Exception) {
        // intentionally empty
    }

    override fun debug(tag: String, msg: String) {
        // intentionally empty
    }

    /**
     * Moves the indicator between two tabs by linear interpolation of the left and right edges,
     * keeping its top and bottom. Example: left 100 at the start, 300 at the end and progress 0.25
     * give round(50) + 100 = 150. Progress 0 keeps the start edges, and progress 1 reaches the end
     * edges.
     */
    fun alignTabIndicator(tabLayout: TabLayout, start: View?, end: View?, progress: Float, indicator: Drawable) {
        val rect = tabLayout.getViewRect(start)
        val endRect = tabLayout.getViewRect(end)
        val left = rect.left.toInt()
        val endLeft = endRect.left.toInt()
        // forces class initialisation
        val linearInterpolator = AnimationUtils.LINEAR_INTERPOLATOR
        val newLeft = Math.round((endLeft - left) * progress) + left
        val top = indicator.bounds.top
        val right = rect.right.toInt()
        val endRight = endRect.right.toInt()
        indicator.setBounds(newLeft, top, Math.round(progress * (endRight - right)) + right, indicator.bounds.bottom)
    }
}

/**
 * The width of what a tab shows (its text, icon or custom view, whichever are visible), from the
 * leftmost left edge to the rightmost right edge.
 */
private fun TabLayout.TabView.tabContentWidth(): Int {
    val shown = (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }
    // With no visible child the width is 0, so getViewRect widens the rectangle to its 24 dp
    // minimum.
    if (shown.isEmpty()) return 0
    return shown.maxOf { it.right } - shown.minOf { it.left }
}

/** The height of what a tab shows, from the topmost top edge to the lowest bottom edge. */
private fun TabLayout.TabView.tabContentHeight(): Int {
    val shown = (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }
    // With no visible child the height is 0, so getViewRect returns a zero-height rect at the
    // view's vertical centre.
    if (shown.isEmpty()) return 0
    return shown.maxOf { it.bottom } - shown.minOf { it.top }
}
