/*
 * Holds one offer decoded from JSON by Gson, nesting Entity and MetaData values, and is Parcelable
 * so it can travel in Android intents and bundles.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Only id, name and title are non-null; the other four fields may be null.
 */
@Keep
@Parcelize
data class AtaOffer(@SerializedName(value = "id") val id: Int,
                    @SerializedName(value = "name") val name: String,
                    @SerializedName(value = "title") val title: String,
                    @SerializedName(value = "description") val description: String?,
                    @SerializedName(value = "entities") val entities: List<Entity>?,
                    @SerializedName(value = "featuredImage") val featuredImage: String?,
                    @SerializedName(value = "metaData") val metaData: MetaData?): Parcelable
