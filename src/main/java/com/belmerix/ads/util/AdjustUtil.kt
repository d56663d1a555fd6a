package com.belmerix.ads.util

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustUtil {

    /**
     * Tracks the Adjust event with this token (an ad click or impression).
     */
    @JvmStatic
    fun onAdjustEvent(token: String) {
        Adjust.trackEvent(AdjustEvent(token))
    }
}
