/*
 * Supplies a title string from one of two string resources: kind 0 picks the first, and any other
 * kind picks the second.
 */
package weather.forecast.ui

import com.belmerix.weather.lib.activity.CustomContentActivity

class ToolbarTitleLambda(val activity: CustomContentActivity, val kind: Int): () -> String {
    override fun invoke(): String = when (kind) {
        0 -> activity.getString(2131886718)
        else -> activity.getString(2131886706)
    }
}
