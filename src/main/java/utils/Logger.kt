package utils

/**
 * Log output of the consent code (the consent store and its dialog).
 */
interface Logger {
    fun debug(tag: String, info: String)

    fun e(tag: String, msg: String, tr: Exception)
}
