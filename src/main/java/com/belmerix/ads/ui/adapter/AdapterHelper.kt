package com.belmerix.ads.ui.adapter

/**
 * Positions of the ad slots in a wrapped list: the first at firstAdPosition, then one every
 * repeatingAdInterval positions (an interval of 0 or less gives only the first). A slot is only
 * placed while content comes before it.
 */
class AdapterHelper(
    private val firstAdPosition: Int,
    private val repeatingAdInterval: Int
) {

    fun isAdPosition(position: Int): Boolean = when {
        position == firstAdPosition -> true
        repeatingAdInterval <= 0 || position < firstAdPosition -> false
        else -> (position - firstAdPosition) % repeatingAdInterval == 0
    }

    /**
     * The number of ad slots before this position of the wrapped list.
     */
    private fun adsBefore(position: Int): Int = when {
        position <= firstAdPosition -> 0
        repeatingAdInterval <= 0 -> 1
        else -> 1 + (position - firstAdPosition - 1) / repeatingAdInterval
    }

    /**
     * Maps a position of the wrapped list to the position of the inner adapter.
     */
    fun shiftedPosition(position: Int): Int = position - adsBefore(position)

    /**
     * Maps a position of the inner adapter to its position in the wrapped list, the inverse of
     * shiftedPosition.
     */
    fun wrapperPosition(innerPosition: Int): Int {
        var position = 0
        var remaining = innerPosition
        while (remaining > 0 || isAdPosition(position)) {
            if (!isAdPosition(position)) remaining--
            position++
        }
        return position
    }

    /**
     * The size of the wrapped list for an inner list of count items.
     */
    fun shiftedCount(count: Int): Int {
        if (count <= 0) return 0
        var ads = 0
        // The k-th slot sits at firstAdPosition + k * interval, after (position - k) items.
        while (true) {
            val position = firstAdPosition + ads * repeatingAdInterval
            if (position - ads > count || (ads > 0 && repeatingAdInterval <= 0)) break
            ads++
        }
        return count + ads
    }
}
