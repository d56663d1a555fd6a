/*
 * Looks up text1 once and stores itself as the row's tag, so recycled rows can reuse it.
 */
package weather.forecast.ui

import android.view.View
import android.widget.TextView

public class LocationHolder(public val rootView: View) {

    public val textView: TextView = rootView.findViewById(android.R.id.text1)

    init {
        rootView.tag = this
    }
}
