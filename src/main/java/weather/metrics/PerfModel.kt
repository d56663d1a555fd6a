/*
 * Collects the perf details of one ad bid and its follow-up events, then serializes them under
 * short keys. Fields are set after construction, and only non-null ones reach the JSON, with each
 * event nested as the object its own toJson returns.
 */
package weather.metrics

import org.json.JSONObject

/**
 * Only networkName is a constructor property, so equals, hashCode and copy ignore every field set
 * in the body.
 */
data class PerfModel(var networkName: String? = null) : ApsParam() {
    override val isSendable: Boolean
        get() = bidEvent != null

    override val type: String
        get() = "p"
    var bidId: String? = null
    var videoFilled: Boolean? = null
    var adFormat: String? = null
    var creativeId: String? = null
    var bidEvent: PerfAaxBidEvent? = null
    var feedbackEvent: PerfFeedbackEvent? = null
    var impressionEvent: PerfImpressionFiredEvent? = null
    var clickEvent: PerfClickEvent? = null
    var videoCompletionEvent: PerfVideoCompletionEvent? = null

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("t", timestamp)
            networkName?.run { put("nw", this) }
            bidId?.run { put("bi", this)}
            creativeId?.run {put("ci", this)}
            videoFilled?.run {put("vf", this) }
            adFormat?.run{put("af", this)}
            bidEvent?.run {put("be", toJson())}
            feedbackEvent?.run {put("fe", toJson())}
            impressionEvent?.run {put("ie",toJson())}
            clickEvent?.run {put("ce", toJson())}
            videoCompletionEvent?.run {put("vce", toJson())}
        }
    }

    override fun toString(): String = "ApsMetricsPerfModel(networkName=$networkName)"
}
