package app.report

/** A binary image loaded in a crashed process, for a crash report. */
data class BinaryImage(
    val baseAddress: Long?,
    val size: Long?,
    val name: String?,
    val uuid: String?,
)
