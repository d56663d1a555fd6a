package app.sorting

import com.belmerix.weather.api.model.HurricaneResponse

/**
 * Orders storms newest first: kinds 3 (the local storms) and 6 (the active storms of the storms
 * screen) by the time of their current position, kinds 4 (the other storms) and 5 (the inactive
 * storms of the storms screen) by their birth. Storms without the time sort last.
 */
class HurricaneComparator(val kind: Int) : Comparator<HurricaneResponse.Hurricane?> {
    override fun compare(o1: HurricaneResponse.Hurricane?, o2: HurricaneResponse.Hurricane?): Int =
        when (kind) {
            3, 6 -> compareValues(o2?.currentPosition?.timestamp, o1?.currentPosition?.timestamp)
            else -> compareValues(o2?.birthTimestamp, o1?.birthTimestamp)
        }
}
