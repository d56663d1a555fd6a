package astro

import kotlin.math.floor

/**
 * Angle helpers of the moon card's zodiac computation.
 */
object AngleMath {
    /**
     * The angle in degrees brought into 0 (inclusive) to 360 (exclusive), e.g. 370 gives 10 and -10
     * gives 350.
     */
    @JvmStatic
    fun normalize(degrees: Double): Double = degrees - 360.0 * floor(degrees / 360.0)
}
