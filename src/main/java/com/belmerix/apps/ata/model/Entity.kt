package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import z2.b

/**
 * Both content and listContent are nullable, so either may be absent.
 */
@Keep
@Parcelize
data class Entity(@b(value = "type") val type: String,
                  @b(value = "content") val content: String?,
                  @b(value = "listContent") val listContent: List<String>?): Parcelable
