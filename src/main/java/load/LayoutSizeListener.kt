package load

/**
 * Told once the size of a view is known; Int.MIN_VALUE for a side that wraps its content.
 */
interface LayoutSizeListener {
    fun onLayoutSizeChanged(width: Int, height: Int)
}
