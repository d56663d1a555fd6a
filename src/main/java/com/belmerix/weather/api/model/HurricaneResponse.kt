package com.belmerix.weather.api.model

import java.sql.Timestamp
import json.JsonFieldName

/**
 * Every JSON key is named by JsonFieldName, so property names need not match the keys; errorCones
 * is read from "error_cones".
 */
data class HurricaneResponse(
    @JsonFieldName("hurricanes")
    val hurricanes: List<Hurricane>
) : HurricaneModel {

    /**
     * Only profile, currentPosition, track, forecast and errorCones are nullable. The two
     * timestamps here are java.sql.Timestamp, while the nested classes keep times as Long plus an
     * ISO string.
     */
    data class Hurricane(
        @JsonFieldName("id")
        val id: String,
        @JsonFieldName("name")
        val name: String,
        @JsonFieldName("lambdaFetchTimestamp")
        val lambdaFetchTimestamp: Timestamp,
        @JsonFieldName("category")
        val category: String,
        @JsonFieldName("birthTimestamp")
        val birthTimestamp: Timestamp,
        @JsonFieldName("profile")
        val profile: HurricaneProfile?,
        @JsonFieldName("currentPosition")
        val currentPosition: HurricaneData?,
        @JsonFieldName("track")
        val track: List<HurricaneData>?,
        @JsonFieldName("forecast")
        val forecast: List<HurricaneData>?,
        @JsonFieldName("error_cones")
        val errorCones: HurricaneErrorCone?,
        @JsonFieldName("isActive")
        val isActive: Boolean
    ) : HurricaneModel

    data class HurricaneProfile(
        @JsonFieldName("basinOrigin")
        val basinOrigin: String?,
        @JsonFieldName("basinCurrent")
        val basinCurrent: String?,
        @JsonFieldName("basins")
        val basins: List<String>,
        @JsonFieldName("name")
        val name: String,
        @JsonFieldName("year")
        val year: Int,
        @JsonFieldName("event")
        val event: Int,
        @JsonFieldName("isActive")
        val isActive: Boolean,
        @JsonFieldName("lifespan")
        val lifespan: HurricaneLifespan,
        @JsonFieldName("maxStormType")
        val maxStormType: String?,
        @JsonFieldName("maxStormCat")
        val maxStormCat: String?,
        @JsonFieldName("windSpeed")
        val windSpeed: HurricaneWindSpeed,
        @JsonFieldName("pressure")
        val pressure: HurricanePressure,
        @JsonFieldName("boundingBox")
        val boundingBox: List<Double>,
        @JsonFieldName("tz")
        val tz: String
    ) : HurricaneModel

    data class HurricaneData(
        @JsonFieldName("location")
        val location: HurricaneLocation,
        @JsonFieldName("details")
        val details: HurricaneDetails?,
        @JsonFieldName("timestamp")
        val timestamp: Long?,
        @JsonFieldName("dateTimeISO")
        val dateTimeISO: String,
        @JsonFieldName("loc")
        val loc: HurricaneLoc?
    ) : HurricaneModel

    /**
     * Coordinates nest three deep: a list of rings, each a list of points, each a list of numbers.
     * This matches the GeoJSON polygon layout that "type" names.
     */
    data class HurricaneErrorCone(
        @JsonFieldName("type")
        val type: String,
        @JsonFieldName("coordinates")
        val coordinates: List<List<List<Double>>>
    ) : HurricaneModel

    /**
     * endTimestamp may be null even though endDateTimeISO is required.
     */
    data class HurricaneLifespan(
        @JsonFieldName("startTimestamp")
        val startTimestamp: Long,
        @JsonFieldName("startDateTimeISO")
        val startDateTimeISO: String,
        @JsonFieldName("endTimestamp")
        val endTimestamp: Long?,
        @JsonFieldName("endDateTimeISO")
        val endDateTimeISO: String
    ) : HurricaneModel

    /**
     * Each speed arrives in three units and nothing here converts between them, so they agree only
     * if the source sends them that way.
     */
    data class HurricaneWindSpeed(
        @JsonFieldName("maxKTS")
        val maxKTS: Double,
        @JsonFieldName("maxKPH")
        val maxKPH: Double,
        @JsonFieldName("maxMPH")
        val maxMPH: Double,
        @JsonFieldName("maxTimestamp")
        val maxTimestamp: Long,
        @JsonFieldName("maxDateTimeISO")
        val maxDateTimeISO: String
    ) : HurricaneModel

    data class HurricanePressure(
        @JsonFieldName("minMB")
        val minMB: Double,
        @JsonFieldName("minIN")
        val minIN: Double,
        @JsonFieldName("minTimestamp")
        val minTimestamp: Long,
        @JsonFieldName("minDateTimeISO")
        val minDateTimeISO: String
    ) : HurricaneModel

    /**
     * The coordinates list has no size enforced here; GeoJSON positions put longitude before
     * latitude. HurricaneLoc carries the same two values by name, and either may be null.
     */
    data class HurricaneLocation(
        @JsonFieldName("type")
        val type: String,
        @JsonFieldName("coordinates")
        val coordinates: List<Double>
    ) : HurricaneModel

    data class HurricaneLoc(
        @JsonFieldName("long")
        val long: Double?,
        @JsonFieldName("lat")
        val lat: Double?
    ) : HurricaneModel

    /**
     * Gust speeds and movement are optional, while sustained wind and pressure are required.
     */
    data class HurricaneDetails(
        @JsonFieldName("basin")
        val basin: String,
        @JsonFieldName("stormType")
        val stormType: String,
        @JsonFieldName("stormCat")
        val stormCat: String,
        @JsonFieldName("stormName")
        val stormName: String,
        @JsonFieldName("stormShortName")
        val stormShortName: String,
        @JsonFieldName("advisoryNumber")
        val advisoryNumber: String,
        @JsonFieldName("movement")
        val movement: HurricaneMovement?,
        @JsonFieldName("windSpeedKTS")
        val windSpeedKTS: Double,
        @JsonFieldName("windSpeedKPH")
        val windSpeedKPH: Double,
        @JsonFieldName("windSpeedMPH")
        val windSpeedMPH: Double,
        @JsonFieldName("gustSpeedKTS")
        val gustSpeedKTS: Double?,
        @JsonFieldName("gustSpeedKPH")
        val gustSpeedKPH: Double?,
        @JsonFieldName("gustSpeedMPH")
        val gustSpeedMPH: Double?,
        @JsonFieldName("pressureMB")
        val pressureMB: Double,
        @JsonFieldName("pressureIN")
        val pressureIN: Double
    ) : HurricaneModel

    data class HurricaneMovement(
        @JsonFieldName("directionDEG")
        val directionDEG: Double,
        @JsonFieldName("direction")
        val direction: String,
        @JsonFieldName("speedKTS")
        val speedKTS: Double,
        @JsonFieldName("speedKPH")
        val speedKPH: Double,
        @JsonFieldName("speedMPH")
        val speedMPH: Double
    ) : HurricaneModel
}
