package app.report

/** The operating system a crash happened on, for a crash report. */
data class OsInfo(
    val platform: Int?,
    val version: String?,
    val buildVersion: String?,
    val jailbroken: Boolean?,
)
