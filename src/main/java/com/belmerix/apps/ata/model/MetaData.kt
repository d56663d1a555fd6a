package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import z2.b

/**
 * The property names differ from their annotation strings. price is text rather than a number, and
 * every field here is non-null.
 */
@Keep
@Parcelize
data class MetaData(@b(value = "googleAppId") val packageName: String,
                    @b(value = "description") val description: String,
                    @b(value = "stars") val ratingStars: Double,
                    @b(value = "votes") val ratingVotes: Int,
                    @b(value = "price") val price: String): Parcelable
