package units2

class Length(value: Number, val unit: Int): NumericValue(value) {
    // Every unit other than kilometers is converted with the meters-per-mile factor.
    fun toMiles() =
        when (this.unit) {
            // Example: 3.218 kilometers gives 2.0 miles, returned as a new Length in float
            // precision.
            KILOMETER -> Length(this.value.toFloat() /   1.609f, MILE)
            else      -> Length(this.value.toFloat() /    1609f, MILE)
        }
    // The value is always taken as inches, whatever the unit.
    fun toMillimeters() = Length(this.value.toFloat() * 25.4f, MILLIMETER)

    /**
     * Unit codes are plain private Ints.
     */
    companion object {
        private const val KILOMETER = 5
        private const val MILE = 8
        private const val MILLIMETER = 11
    }
}
