/*
 * Gson-mapped model of a webcam list response, built as nested data classes under one top-level
 * wrapper. Parsed JSON flows from status and result down to each WebCam, which optionally holds
 * image, location, player and page-link groups. WebCam replaces the generated equality so that
 * collections treat two entries with the same id as one webcam.
 */
package com.belmerix.weather.lib.activity.cam.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Objects

@Keep
data class WebCamsResponse(
    @SerializedName("status")
    var status: String,

    @SerializedName("result")
    var result: Result
){
    /**
     * offset, limit and total are stored exactly as received, and nothing here checks them against
     * webcams.size. The list is mutable, so callers can add or remove entries after parsing.
     */
    data class Result(
        @SerializedName("offset")
        var offset: Int = 0,

        @SerializedName("limit")
        var limit: Int = 0,

        @SerializedName("total")
        var total: Int = 0,

        @SerializedName("webcams")
        var webcams: MutableList<WebCam> = ArrayList()
    )

    data class Dimen(
        @SerializedName("width")
        var width: Int = 0,

        @SerializedName("height")
        var height: Int = 0

    )

    /**
     * The four keys here match those in Sizes, so each URL is paired with a Dimen through the same
     * key name.
     */
    data class Urls(
        @SerializedName("icon")
        var icon: String? = null,

        @SerializedName("thumbnail")
        var thumbnail: String? = null,

        @SerializedName("preview")
        var preview: String? = null,

        @SerializedName("toenail")
        var toenail: String? = null
    )

    /**
     * This holds page links rather than image links. current and daylight each split into desktop
     * and mobile variants.
     */
    data class Url(
        @SerializedName("current")
        var current: Links? = null,

        @SerializedName("daylight")
        var daylight: Links? = null,

        @SerializedName("edit")
        var edit: String? = null
    )
    {
        data class Links(
            @SerializedName("desktop")
            var desktop: String? = null,

            @SerializedName("mobile")
            var mobile: String? = null,
        )
    }

    data class Sizes(
        @SerializedName("icon")
        var icon: Dimen? = null,

        @SerializedName("thumbnail")
        var thumbnail: Dimen? = null,

        @SerializedName("preview")
        var preview: Dimen? = null,

        @SerializedName("toenail")
        var toenail: Dimen? = null
    )

    /**
     * current and daylight are two separate URL sets, but both share the single sizes object.
     */
    data class Image(
        @SerializedName("current")
        var current: Urls,

        @SerializedName("daylight")
        var daylight: Urls,

        @SerializedName("sizes")
        var sizes: Sizes,

        @SerializedName("update")
        var update: Long = 0,

        @SerializedName("interval")
        var interval: Long = 0


    )

    /**
     * Fields from continent onward are nullable or have defaults. city through countryCode are
     * declared non-null.
     */
    data class Location(
        @SerializedName("city")
        var city: String,

        @SerializedName("region")
        var region: String,

        @SerializedName("region_code")
        var regionCode: String,

        @SerializedName("country")
        var country: String,

        @SerializedName("country_code")
        var countryCode: String,

        @SerializedName("continent")
        var continent: String? = null,

        @SerializedName("continent_code")
        var continentCode: String? = null,

        @SerializedName("latitude")
        var latitude: Double = 0.0,

        @SerializedName("longitude")
        var longitude: Double = 0.0,

        @SerializedName("timezone")
        var timezone: String? = null,

        @SerializedName("wikipedia")
        var wikipedia: String? = null,

    )

    /**
     * Each of the five time spans has its own Data object, and any of them may be null.
     */
    data class Player(
        @SerializedName("live")
        var live: Data? = null,

        @SerializedName("day")
        var day: Data? = null,

        @SerializedName("month")
        var month: Data? = null,

        @SerializedName("year")
        var year: Data? = null,

        @SerializedName("lifetime")
        var lifetime: Data? = null,
    )
    {
        // isAvailable is a primitive, so it reads false when the key is absent.
        data class Data(
            @SerializedName("available")
            var isAvailable: Boolean = false,

            @SerializedName("link")
            var link: String? = null,

            @SerializedName("embed")
            var embed: String? = null,
        )
    }

    data class WebCam(
        @SerializedName("id")
        var id: String,

        @SerializedName("status")
        var status: String,

        @SerializedName("title")
        var title: String,

        @SerializedName("image")
        var image: Image? = null,

        @SerializedName("location")
        var location: Location? = null,

        @SerializedName("player")
        var player: Player? = null,

        @SerializedName("url")
        var url: Url? = null,
    ) {
        // Identity is based on the id only
        override fun equals(other: Any?): Boolean {
            // Because id alone decides equality, copy() with a changed title still equals the
            // original. A HashSet keeps only the first of two entries that share an id.
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val webCam = other as WebCam
            return id == webCam.id
        }

        override fun hashCode(): Int {
            // This hashes only id so that it stays consistent with equals, meaning equal ids
            // always give equal hashes.
            return Objects.hash(id)
        }

        override fun toString(): String {
            // Nested objects print through their own generated data-class toString, so a null
            // group appears as "null".
            return "WebCam{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", title='" + title + '\'' +
                    ", image=" + image +
                    ", location=" + location +
                    ", player=" + player +
                    ", url=" + url +
                    '}'
        }

    }
}
