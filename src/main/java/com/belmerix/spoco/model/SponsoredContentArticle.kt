/*
 * Describes one sponsored article as a mutable, Gson-mapped Parcelable, and its companion supplies
 * a Gson list type for parsing JSON arrays and a DiffUtil item callback for list adapters.
 * DiffUtil first pairs old and new items by affiliate and headline, then compares full contents to
 * decide whether a paired item needs rebinding.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.lang.reflect.Type

@Keep
@Parcelize
data class SponsoredContentArticle(
        @field:SerializedName("affiliate")
        var affiliate: String? = null,

        @field:SerializedName("headline")
        var headline: String? = null,

        @field:SerializedName("description")
        var description: String? = null,

        @field:SerializedName("image")
        var image: String? = null,

        @field:SerializedName("image_scaled")
        var imageScaled: String? = null,

        @field:SerializedName("link")
        var link: String? = null,

        @field:SerializedName("icon")
        var icon: String? = null,

        @field:SerializedName("uid")
        var uid: String? = null,

        @field:SerializedName("slot")
        var slot: Long = 0,

        @field:SerializedName("tags")
        var tags: List<String> = ArrayList(),

        @field:SerializedName("target")
        var target: String? = null,

        @field:SerializedName("sponsoredText")
        var sponsoredText: String? = null,

        @field:SerializedName("isAd")
        val isAd: Boolean = false
) : Parcelable {

    companion object {
        /**
         * TypeToken keeps the generic List type that a plain class literal would lose to erasure,
         * so Gson can build a list of articles from a JSON array.
         */
        @JvmField
        val LIST_TYPE: Type = object : TypeToken<List<SponsoredContentArticle?>?>() {}.type

        @JvmField
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SponsoredContentArticle> = object : DiffUtil.ItemCallback<SponsoredContentArticle>() {
            // Identity is affiliate plus headline only, so two articles that both have null for
            // both fields count as the same item, and uid plays no part.
            override fun areItemsTheSame(oldArticle: SponsoredContentArticle, newArticle: SponsoredContentArticle): Boolean {
                return ((oldArticle.affiliate == newArticle.affiliate)
                        && (oldArticle.headline == newArticle.headline)
                )
            }

            // Note that in kotlin, == checking on data classes compares all contents, but in Java,
            // typically you'll implement Object#equals, and use it to compare object contents.
            override fun areContentsTheSame(oldArticle: SponsoredContentArticle, newArticle: SponsoredContentArticle): Boolean {
                // Data class equality covers every constructor property, tags and isAd included,
                // so a change in any field marks the item as changed.
                return oldArticle == newArticle
            }
        }
    }
}
