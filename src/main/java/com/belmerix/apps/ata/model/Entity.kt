/*
 * Describes one typed piece of offer content; content and listContent are both nullable, so an
 * entity may carry a single text, a list, both or neither.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class Entity(@SerializedName(value = "type") val type: String,
                  @SerializedName(value = "content") val content: String?,
                  @SerializedName(value = "listContent") val listContent: List<String>?): Parcelable
