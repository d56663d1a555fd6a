package callback

/** Holds a callback that is triggered later (tasks.BackgroundTask kind 8 triggers it). */
class CallbackHolder(@JvmField val callback: Callback) {

    fun interface Callback {
        fun trigger()
    }
}
