package series

import kotlin.math.sin

/**
 * Terms of the periodic series of the moon's longitude (moon card's zodiac computation).
 */
object SeriesMath {
    /**
     * The running sum plus coefficient × sin(angle).
     */
    @JvmStatic
    fun sineTerm(angle: Double, coefficient: Double, sum: Double): Double = sum + coefficient * sin(angle)
}
