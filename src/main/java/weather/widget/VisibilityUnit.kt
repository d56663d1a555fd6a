package weather.widget

/**
 * The unit VisibilityGaugeView shows visibility in: kilometres (METRIC) or miles (IMPERIAL).
 */
enum class VisibilityUnit {
    METRIC,
    IMPERIAL
}
