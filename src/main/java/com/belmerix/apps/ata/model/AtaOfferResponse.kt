/*
 * Wraps a single AtaOffer returned by the service, together with a result id and a validFor count,
 * for Gson decoding and parceling.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class AtaOfferResponse(@SerializedName(value = "resultId") val resultId: String,
                            @SerializedName(value = "validFor") val validFor: Int,
                            @SerializedName(value = "content") val content: AtaOffer): Parcelable
