/*
 * Holds the SDK version string, which may be null.
 */
package weather.metrics

data class SdkInfo(val version: String?) {
    override fun toString(): String = "ApsMetricsSdkInfo(version=$version)"
}
