package weather.metrics

import org.json.JSONObject

/**
 * A performance event of an ad (bid, impression, click, ...). Its JSON carries the result under
 * "r"; subclasses add their own fields.
 */
abstract class MetricsPerfEvent(open val result: MetricsResult) {
    open fun toJson(): JSONObject {
        return JSONObject().apply {
            put("r", result.name)
        }
    }
}
