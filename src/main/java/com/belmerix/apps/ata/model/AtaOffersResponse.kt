package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import z2.b

@Keep
@Parcelize
data class AtaOffersResponse(@b(value = "resultId") val resultId: String,
                             @b(value = "validFor") val validFor: Int,
                             @b(value = "pageSize") val pageSize: Int,
                             @b(value = "pageNumber") val pageNumber: Int,
                             @b(value = "totalPages") val totalPages: Int,
                             @b(value = "totalElements") val totalElements: Int,
                             @b(value = "content") val content: List<AtaOffer>): Parcelable
