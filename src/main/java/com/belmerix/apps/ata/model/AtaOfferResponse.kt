package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import z2.b

/**
 * Parcelable only while AtaOffer stays Parcelable, since content embeds it.
 */
@Keep
@Parcelize
data class AtaOfferResponse(@b(value = "resultId") val resultId: String,
                            @b(value = "validFor") val validFor: Int,
                            @b(value = "content") val content: AtaOffer): Parcelable
