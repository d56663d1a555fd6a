package com.belmerix.ads.ext

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward

/**
 * The ad's fields as event attributes, named as LifecycleAwareNativeAdView logs them. A null ad
 * gives no attributes.
 */
fun MaxAd?.toMap(): Map<String, String> = if (this == null) emptyMap() else mapOf(
    "creative_id" to creativeId.orEmpty(),
    "network_name" to networkName.orEmpty(),
    "network_placement" to networkPlacement.orEmpty(),
    "waterfall_latency" to waterfall?.latencyMillis.toString(),
    "waterfall_name" to waterfall?.name.orEmpty(),
    "waterfall_test_name" to waterfall?.testName.orEmpty()
)

/**
 * The error's code and message, named as InterstitialAd logs them. A null error gives no
 * attributes.
 */
fun MaxError?.toMap(): Map<String, String> = if (this == null) emptyMap() else mapOf(
    "error_code" to code.toString(),
    "error_msg" to message.orEmpty(),
    "waterfall_latency" to waterfall?.latencyMillis.toString(),
    "waterfall_name" to waterfall?.name.orEmpty(),
    "waterfall_test_name" to waterfall?.testName.orEmpty()
)

/**
 * The reward's label and amount. A null reward gives no attributes.
 */
fun MaxReward?.toMap(): Map<String, String> = if (this == null) emptyMap() else mapOf(
    "reward_label" to label.orEmpty(),
    "reward_amount" to amount.toString()
)
