/*
 * Carries optional device details for metrics, namely platform category and version, screen size,
 * device type and connection type, all defaulting to null.
 */
package weather.metrics

data class DeviceInfo(
    val platformCategory: String? = null,
    val screenSize: String? = null,
    val deviceType: String? = null,
    val connectionType: String? = null,
    val platformCategoryVersion: String? = null
) {
    override fun toString(): String =
        "ApsMetricsDeviceInfo(platformCategory=$platformCategory, screenSize=$screenSize, deviceType=$deviceType" +
            ", connectionType=$connectionType, platformCategoryVersion=$platformCategoryVersion)"
}
