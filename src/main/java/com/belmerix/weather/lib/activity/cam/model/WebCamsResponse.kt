package com.belmerix.weather.lib.activity.cam.model

import androidx.annotation.Keep
import z2.b
import java.util.Objects

@Keep
data class WebCamsResponse(
    @b("status")
    var status: String,

    @b("result")
    var result: Result
){
    /**
     * Default arguments are evaluated per constructor call, so each Result built without webcams
     * gets its own new ArrayList rather than a shared one.
     */
    data class Result(
        @b("offset")
        var offset: Int = 0,

        @b("limit")
        var limit: Int = 0,

        @b("total")
        var total: Int = 0,

        @b("webcams")
        var webcams: MutableList<WebCam> = ArrayList()
    )

    data class Dimen(
        @b("width")
        var width: Int = 0,

        @b("height")
        var height: Int = 0

    )

    data class Urls(
        @b("icon")
        var icon: String? = null,

        @b("thumbnail")
        var thumbnail: String? = null,

        @b("preview")
        var preview: String? = null,

        @b("toenail")
        var toenail: String? = null
    )

    data class Url(
        @b("current")
        var current: Links? = null,

        @b("daylight")
        var daylight: Links? = null,

        @b("edit")
        var edit: String? = null
    )
    {
        data class Links(
            @b("desktop")
            var desktop: String? = null,

            @b("mobile")
            var mobile: String? = null,
        )
    }

    data class Sizes(
        @b("icon")
        var icon: Dimen? = null,

        @b("thumbnail")
        var thumbnail: Dimen? = null,

        @b("preview")
        var preview: Dimen? = null,

        @b("toenail")
        var toenail: Dimen? = null
    )

    data class Image(
        @b("current")
        var current: Urls,

        @b("daylight")
        var daylight: Urls,

        @b("sizes")
        var sizes: Sizes,

        @b("update")
        var update: Long = 0,

        @b("interval")
        var interval: Long = 0


    )

    data class Location(
        @b("city")
        var city: String,

        @b("region")
        var region: String,

        @b("region_code")
        var regionCode: String,

        @b("country")
        var country: String,

        @b("country_code")
        var countryCode: String,

        @b("continent")
        var continent: String? = null,

        @b("continent_code")
        var continentCode: String? = null,

        @b("latitude")
        var latitude: Double = 0.0,

        @b("longitude")
        var longitude: Double = 0.0,

        @b("timezone")
        var timezone: String? = null,

        @b("wikipedia")
        var wikipedia: String? = null,

    )

    data class Player(
        @b("live")
        var live: Data? = null,

        @b("day")
        var day: Data? = null,

        @b("month")
        var month: Data? = null,

        @b("year")
        var year: Data? = null,

        @b("lifetime")
        var lifetime: Data? = null,
    )
    {
        data class Data(
            @b("available")
            var isAvailable: Boolean = false,

            @b("link")
            var link: String? = null,

            @b("embed")
            var embed: String? = null,
        )
    }

    /**
     * copy() and componentN() still cover all seven properties; only equals, hashCode and toString
     * are replaced below.
     */
    data class WebCam(
        @b("id")
        var id: String,

        @b("status")
        var status: String,

        @b("title")
        var title: String,

        @b("image")
        var image: Image? = null,

        @b("location")
        var location: Location? = null,

        @b("player")
        var player: Player? = null,

        @b("url")
        var url: Url? = null,
    ) {
        // Identity is based on the id only
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val webCam = other as WebCam
            // Copies that differ in status, title or any nested field still compare equal, so a
            // HashSet or map keyed by WebCam keeps only one of them.
            return id == webCam.id
        }

        override fun hashCode(): Int {
            // Hashes only id so it stays consistent with equals; Objects.hash wraps it in a
            // one-element array, giving 31 + id.hashCode().
            return Objects.hash(id)
        }

        /**
         * Replaces the generated toString; nested objects print through their own generated
         * toString, so one WebCam logs every image, location, player and url field.
         */
        override fun toString(): String {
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
