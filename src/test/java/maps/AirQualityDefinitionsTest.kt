/*
 * Checks the reference screen opened from the main screen's AQI and UV cards. The main screen's
 * dialog handlers are called directly, and the intent each one starts is used to build a new
 * AirQualityDefinitionsActivity. The text shown is compared with the matching asset HTML converted
 * the same way. Switching chips must change the text and scroll back to the top.
 */
package maps

import android.content.Intent
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.AirQualityDefinitionsActivity
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.runFrames

/** The air-quality and UV reference texts, opened from the main screen's AQI and UV cards. */
@RunWith(AppTestRunner::class)
class AirQualityDefinitionsTest {

    /**
     * Reads assets/html/<id>.html and converts it with HtmlCompat in compact mode. The comparison
     * is therefore against plain text rather than markup, and it only matches if the screen
     * renders the same file the same way.
     */
    private fun definition(id: String) =
        HtmlCompat.fromHtml(app.assets.open("html/$id.html").bufferedReader().readText(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

    @Test
    fun theCardsOpenTheirDefinitionAndTheTabsSwitchIt() {
        val main = Robolectric.buildActivity(CustomContentActivity::class.java, Intent(app, CustomContentActivity::class.java)).setup().get()
        main.onShowAQIndexDialog(null)
        // Building the activity from the intent the handler started passes along whatever extras
        // pick the opening tab.
        val reference = Robolectric.buildActivity(AirQualityDefinitionsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        runFrames(reference, 200)
        val text = reference.findViewById<TextView>(R.id.html_text)
        val tabs = reference.findViewById<ChipGroup>(R.id.chip_group)
        // The AQI card opens on the EPA chip with the EPA text.
        assertEquals(R.id.epa_reference, tabs.checkedChipId)
        assertEquals(definition("epa_reference"), text.text.toString())

        // Another tab: its text, from the top.
        val scroll = reference.findViewById<NestedScrollView>(R.id.scroll_view)
        // Scrolled down to 500 first, so a scrollY of 0 after the switch shows the screen went
        // back to the top.
        scroll.scrollTo(0, 500)
        reference.findViewById<TextView>(R.id.o3_reference).performClick()
        assertEquals(definition("o3_reference"), text.text.toString())
        assertEquals(0, scroll.scrollY)

        main.onShowUVIndexDialog(null)
        val uv = Robolectric.buildActivity(AirQualityDefinitionsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        runFrames(uv, 200)
        assertEquals(definition("uv_reference"), uv.findViewById<TextView>(R.id.html_text).text.toString())
    }
}
