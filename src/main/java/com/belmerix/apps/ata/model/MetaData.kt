/*
 * Holds an offer's extra details for Gson decoding and parceling.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * JSON key googleAppId fills packageName, and stars and votes fill ratingStars and ratingVotes;
 * price stays a String as sent.
 */
@Keep
@Parcelize
data class MetaData(@SerializedName(value = "googleAppId") val packageName: String,
                    @SerializedName(value = "description") val description: String,
                    @SerializedName(value = "stars") val ratingStars: Double,
                    @SerializedName(value = "votes") val ratingVotes: Int,
                    @SerializedName(value = "price") val price: String): Parcelable
