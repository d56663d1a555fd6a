package com.applovin.exoplayer2.b

/**
 * The app's own runnable (it only sits in this package): hands a row id to a callback, used by
 * androidx.room.d_2 after an alert has been marked as seen. A null callback is skipped.
 */
class D(
    @JvmField val callback: Function1<*, *>?,
    @JvmField val value: Long,
    @JvmField val kind: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        (callback as ((Long) -> Any?)?)?.invoke(value)
    }
}
