package androidx.browser.trusted

/**
 * The app's own runnable (it only sits in this package), run off the UI thread by
 * AtaOfferClickHandler's branch 0 with a number (first) and a list (second). kind 25 is that
 * branch; nothing in the app builds the branch, and what it does with the two is not known.
 */
class e_2(
    @JvmField val first: Int?,
    @JvmField val second: List<*>,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
    }
}
