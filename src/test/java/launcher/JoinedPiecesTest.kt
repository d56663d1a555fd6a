/*
 * Follows one place from a search pick to the main screen. A LocationResult goes into an Intent,
 * the Intent is written to a Parcel and read back, and LocationPreviewActivity is started with the
 * copy. Confirming the preview returns a location id, which opens CustomContentActivity. The test
 * then checks that the action-bar title is a Spanned with one TypefaceColorSpan over the city
 * name.
 */
package launcher

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.text.Spanned
import android.text.TextPaint
import androidx.test.core.app.ApplicationProvider
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.LocationPreviewActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.idleUntil
import stubs.server.StubServer
import text.style.TypefaceColorSpan

/**
 * Pieces of the first commit that no screen names, joined to the code that uses them: the place a search picks reaches
 * the preview in an Intent read back through app.parcel.TypedParcelCreator, and the main screen titles the added place
 * with text.style.TypefaceColorSpan.
 */
@RunWith(AppTestRunner::class)
class JoinedPiecesTest {

    @Test
    fun aPickedPlaceCrossesIntoThePreviewAndTitlesTheMainScreen() = StubServer().use { server ->
        val app = ApplicationProvider.getApplicationContext<Application>()
        server.pointAppAt(app)
        // Fills every field that fields compares, so the round trip is checked field by field.
        val place = LocationResult().apply {
            id = 7; name = "Denver"; asciiName = "Denver"; area1Code = "CO"; area1Name = "Colorado"; countryCode = "US"
            countryName = "United States"; postCode = "80202"; popSize = 727211; latitude = 39.7392; longitude = -104.9903
            timeZone = "America/Denver"
        }
        // As between processes: the Intent is written to a parcel and read back.
        val parcel = Parcel.obtain()
        Intent(app, LocationPreviewActivity::class.java).putExtra("location_result", place).writeToParcel(parcel, 0)
        // Without rewinding to 0, reading would start at the end of the written data.
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }

        val preview = Robolectric.buildActivity(LocationPreviewActivity::class.java, intent).setup().get()
        val fields = { it: LocationResult -> listOf(it.id, it.name, it.asciiName, it.area1Code, it.area1Name, it.countryCode,
            it.countryName, it.postCode, it.popSize, it.latitude, it.longitude, it.timeZone) }
        // A different instance with equal fields shows that the preview got a copy read from the
        // parcel, not the original object.
        assertNotSame(place, preview.locationResult)
        assertEquals(fields(place), fields(preview.locationResult))
        // The text view confirms the add, and the activity finishes asynchronously.
        preview.binding.textView.performClick()
        idleUntil { preview.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)

        // 0 is the default when the result carries no id.
        val id = shadowOf(preview).resultIntent.getLongExtra("forecast_location_id", 0)
        val main = Robolectric.buildActivity(CustomContentActivity::class.java,
            Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", id)).setup().get()
        // The title is set asynchronously; the wait lasts until it is styled text.
        idleUntil { main.supportActionBar?.title is Spanned }
        val title = main.supportActionBar!!.title as Spanned
        assertEquals("Denver, Colorado", title.toString())
        val span = title.getSpans(0, title.length, TypefaceColorSpan::class.java).single()
        // The span covers only "Denver", characters 0 to 6, not ", Colorado".
        assertEquals(0 to 6, title.getSpanStart(span) to title.getSpanEnd(span))
        // Applying the span to a fresh TextPaint shows the typeface and color it sets.
        val paint = TextPaint().also { span.updateDrawState(it) }
        assertEquals(Typeface.DEFAULT_BOLD to Color.WHITE, paint.typeface to paint.color)
    }
}
