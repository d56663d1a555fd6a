package com.belmerix.launcher3.ads.inhouse

import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonFieldName
import kotlinx.parcelize.Parcelize

/**
 * Keep stops shrinking from renaming these fields. JSON maps them by the listed names.
 * impressionUrl may be null.
 */
@Keep
@Parcelize
data class InHouseAd(
    @JsonFieldName("adSize") var adSize: String,
    @JsonFieldName("assetUrl") var assetUrl: String,
    @JsonFieldName("clickUrl") var clickUrl: String,
    @JsonFieldName("impressionUrl") var impressionUrl: String?
) : Parcelable
