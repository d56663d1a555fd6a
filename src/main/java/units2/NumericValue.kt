/*
 * Wraps a Number so subclasses act as one, forwarding every conversion to the wrapped value.
 */
package units2

abstract class NumericValue(val value: Number): Number() {
    /**
     * Final, so subclasses cannot alter conversions.
     */
    final override fun toByte() = value.toByte()
    final override fun toDouble() = value.toDouble()
    final override fun toFloat() = value.toFloat()
    final override fun toInt() = value.toInt()
    final override fun toLong() = value.toLong()
    final override fun toShort() = value.toShort()
}
