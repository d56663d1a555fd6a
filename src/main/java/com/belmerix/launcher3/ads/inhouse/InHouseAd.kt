/*
 * Ad record that Gson fills from JSON keys of the same names; @Keep preserves them for that.
 * Parcelable lets it travel in Intents or Bundles; only impressionUrl may be null.
 */
package com.belmerix.launcher3.ads.inhouse

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class InHouseAd(
    @SerializedName("adSize") var adSize: String,
    @SerializedName("assetUrl") var assetUrl: String,
    @SerializedName("clickUrl") var clickUrl: String,
    @SerializedName("impressionUrl") var impressionUrl: String?
) : Parcelable
