package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import z2.b

@Keep
@Parcelize
data class AtaOffer(@b(value = "id") val id: Int,
                    @b(value = "name") val name: String,
                    @b(value = "title") val title: String,
                    @b(value = "description") val description: String?,
                    @b(value = "entities") val entities: List<Entity>?,
                    @b(value = "featuredImage") val featuredImage: String?,
                    @b(value = "metaData") val metaData: MetaData?): Parcelable
