package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * A weather alert of the one-call forecast. Start and end come as Unix times in seconds.
 */
data class Alert(
    @SerializedName("sender_name")
    val senderName: String? = null,

    @SerializedName("event")
    val event: String? = null,

    @SerializedName("start")
    val start: Long? = null,

    @SerializedName("end")
    val end: Long? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("tags")
    val tags: List<String>? = null
) : Serializable {

    /**
     * start in milliseconds as a Date; null when start is absent.
     */
    val startTime: Date?
        get() = start?.let { Date(it * 1000L) }

    /**
     * end in milliseconds as a Date; null when end is absent.
     */
    val endTime: Date?
        get() = end?.let { Date(it * 1000L) }

    fun hasStartTime(): Boolean = startTime != null

    fun hasEndTime(): Boolean = endTime != null

    fun hasEvent(): Boolean = event != null
}
