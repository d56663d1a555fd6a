package units2

/**
 * A speed in the unit given by its code (the unit codes of Length: 7 metres per second, 9 miles
 * per hour).
 */
class Speed(value: Number, val unit: Int) : NumericValue(value)
