/*
 * Gson maps a hurricane feed onto these immutable data classes, and every one of them implements
 * HurricaneModel. The response holds a list of Hurricane. Each Hurricane nests an optional
 * profile, a current position and two lists of positions (the past track and the forecast), plus
 * an optional error cone. Positions share the HurricaneData shape. No class holds logic or shared
 * state, so reading the fields needs no particular call order.
 */
package com.belmerix.weather.api.model

import java.sql.Timestamp
import com.google.gson.annotations.SerializedName

/**
 * Every JSON key is named by SerializedName, so property names need not match the keys; errorCones
 * is read from "error_cones".
 */
data class HurricaneResponse(
    @SerializedName("hurricanes")
    val hurricanes: List<Hurricane>
) : HurricaneModel {

    /**
     * Gson sets properties without checking Kotlin nullability, so a key missing from the JSON can
     * leave a non-null property such as name null at runtime. The two Timestamp fields are parsed
     * by the Gson instance's Timestamp handling, unlike the Long epoch fields in the nested
     * classes.
     */
    data class Hurricane(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("lambdaFetchTimestamp")
        val lambdaFetchTimestamp: Timestamp,
        @SerializedName("category")
        val category: String,
        @SerializedName("birthTimestamp")
        val birthTimestamp: Timestamp,
        @SerializedName("profile")
        val profile: HurricaneProfile?,
        @SerializedName("currentPosition")
        val currentPosition: HurricaneData?,
        @SerializedName("track")
        val track: List<HurricaneData>?,
        @SerializedName("forecast")
        val forecast: List<HurricaneData>?,
        @SerializedName("error_cones")
        val errorCones: HurricaneErrorCone?,
        @SerializedName("isActive")
        val isActive: Boolean
    ) : HurricaneModel

    /**
     * Summary of one storm across its life; isActive also appears on Hurricane, and the two values
     * are read separately. boundingBox is a flat list of numbers with no fixed length enforced
     * here.
     */
    data class HurricaneProfile(
        @SerializedName("basinOrigin")
        val basinOrigin: String?,
        @SerializedName("basinCurrent")
        val basinCurrent: String?,
        @SerializedName("basins")
        val basins: List<String>,
        @SerializedName("name")
        val name: String,
        @SerializedName("year")
        val year: Int,
        @SerializedName("event")
        val event: Int,
        @SerializedName("isActive")
        val isActive: Boolean,
        @SerializedName("lifespan")
        val lifespan: HurricaneLifespan,
        @SerializedName("maxStormType")
        val maxStormType: String?,
        @SerializedName("maxStormCat")
        val maxStormCat: String?,
        @SerializedName("windSpeed")
        val windSpeed: HurricaneWindSpeed,
        @SerializedName("pressure")
        val pressure: HurricanePressure,
        @SerializedName("boundingBox")
        val boundingBox: List<Double>,
        @SerializedName("tz")
        val tz: String
    ) : HurricaneModel

    /**
     * A single point used for currentPosition and for each entry of track and forecast. The
     * position is given twice, as location and as loc. Only loc and its parts are nullable, and
     * the same holds for timestamp, while dateTimeISO is always declared.
     */
    data class HurricaneData(
        @SerializedName("location")
        val location: HurricaneLocation,
        @SerializedName("details")
        val details: HurricaneDetails?,
        @SerializedName("timestamp")
        val timestamp: Long?,
        @SerializedName("dateTimeISO")
        val dateTimeISO: String,
        @SerializedName("loc")
        val loc: HurricaneLoc?
    ) : HurricaneModel

    /**
     * Shaped like a GeoJSON geometry: three nesting levels, as in a Polygon, hold rings, then
     * points, then the numbers of each point.
     */
    data class HurricaneErrorCone(
        @SerializedName("type")
        val type: String,
        @SerializedName("coordinates")
        val coordinates: List<List<List<Double>>>
    ) : HurricaneModel

    /**
     * Start and end are each given twice, as a Long and as an ISO string, and only endTimestamp is
     * declared nullable.
     */
    data class HurricaneLifespan(
        @SerializedName("startTimestamp")
        val startTimestamp: Long,
        @SerializedName("startDateTimeISO")
        val startDateTimeISO: String,
        @SerializedName("endTimestamp")
        val endTimestamp: Long?,
        @SerializedName("endDateTimeISO")
        val endDateTimeISO: String
    ) : HurricaneModel

    /**
     * One peak wind value in three units, plus when it occurred as a Long and as an ISO string.
     */
    data class HurricaneWindSpeed(
        @SerializedName("maxKTS")
        val maxKTS: Double,
        @SerializedName("maxKPH")
        val maxKPH: Double,
        @SerializedName("maxMPH")
        val maxMPH: Double,
        @SerializedName("maxTimestamp")
        val maxTimestamp: Long,
        @SerializedName("maxDateTimeISO")
        val maxDateTimeISO: String
    ) : HurricaneModel

    /**
     * The lowest pressure in millibars and inches, plus when it occurred.
     */
    data class HurricanePressure(
        @SerializedName("minMB")
        val minMB: Double,
        @SerializedName("minIN")
        val minIN: Double,
        @SerializedName("minTimestamp")
        val minTimestamp: Long,
        @SerializedName("minDateTimeISO")
        val minDateTimeISO: String
    ) : HurricaneModel

    /**
     * Shaped like a GeoJSON Point, whose coordinates list longitude before latitude.
     */
    data class HurricaneLocation(
        @SerializedName("type")
        val type: String,
        @SerializedName("coordinates")
        val coordinates: List<Double>
    ) : HurricaneModel

    /**
     * Both coordinates are nullable, so a loc can exist with one or both values absent.
     */
    data class HurricaneLoc(
        @SerializedName("long")
        val long: Double?,
        @SerializedName("lat")
        val lat: Double?
    ) : HurricaneModel

    /**
     * Conditions at one point. Sustained wind and pressure are required, while gusts and movement
     * are nullable and may be missing for some points.
     */
    data class HurricaneDetails(
        @SerializedName("basin")
        val basin: String,
        @SerializedName("stormType")
        val stormType: String,
        @SerializedName("stormCat")
        val stormCat: String,
        @SerializedName("stormName")
        val stormName: String,
        @SerializedName("stormShortName")
        val stormShortName: String,
        @SerializedName("advisoryNumber")
        val advisoryNumber: String,
        @SerializedName("movement")
        val movement: HurricaneMovement?,
        @SerializedName("windSpeedKTS")
        val windSpeedKTS: Double,
        @SerializedName("windSpeedKPH")
        val windSpeedKPH: Double,
        @SerializedName("windSpeedMPH")
        val windSpeedMPH: Double,
        @SerializedName("gustSpeedKTS")
        val gustSpeedKTS: Double?,
        @SerializedName("gustSpeedKPH")
        val gustSpeedKPH: Double?,
        @SerializedName("gustSpeedMPH")
        val gustSpeedMPH: Double?,
        @SerializedName("pressureMB")
        val pressureMB: Double,
        @SerializedName("pressureIN")
        val pressureIN: Double
    ) : HurricaneModel

    /**
     * Heading as degrees and as a text direction, and forward speed in knots, km/h and mph.
     */
    data class HurricaneMovement(
        @SerializedName("directionDEG")
        val directionDEG: Double,
        @SerializedName("direction")
        val direction: String,
        @SerializedName("speedKTS")
        val speedKTS: Double,
        @SerializedName("speedKPH")
        val speedKPH: Double,
        @SerializedName("speedMPH")
        val speedMPH: Double
    ) : HurricaneModel
}
