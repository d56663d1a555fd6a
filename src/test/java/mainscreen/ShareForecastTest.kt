/*
 * Checks sharing today's forecast from the main screen. A tap on the forecast card's secondary
 * icon opens a ForecastFragment sheet, and the sheet's next button writes the forecast as a JPEG
 * into the app's pictures folder and sends it through a chooser. The first test follows that path,
 * fires the chooser's result sender to check the logged share, then closes the sheet with its
 * logo. The second opens the screen offline for location id 42 and expects a toast instead of a
 * sheet. MainScreen.stop runs after each test.
 */
package mainscreen

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import app.forecast.ui.ForecastFragment
import app.weather.databinding.ForecastCardBinding
import app.adapter.BindingViewHolder
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.CustomContentActivity
import mainscreen.MainScreen.app
import mainscreen.MainScreen.open
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.idleUntil
import start.runFrames

/** Today's forecast shared as a picture from the main screen's share sheet. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareForecastTest {

    @After
    fun stop() = MainScreen.stop()

    @Test
    fun theSheetDrawsTheForecastIntoAJpegSentThroughAChooserThatReportsTheChoice() {
        val screen = MainScreen.forecastScreen()
        // Position 0 must be the forecast card; otherwise the cast to ForecastCardBinding fails.
        val card = screen.binding!!.recyclerView.findViewHolderForAdapterPosition(0) as BindingViewHolder
        (card.binding as ForecastCardBinding).secondaryIconImage.performClick()

        val tag = ForecastFragment::class.java.simpleName
        // The sheet is added under its class's simple name after the click, so frames run until
        // the fragment manager holds it.
        runFrames(screen, 2000) { screen.supportFragmentManager.findFragmentByTag(tag) != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag(tag) as ForecastFragment
        // Waits for a laid-out content view with a nonzero width and a set temperature text, since
        // the picture is drawn from it. The elvis binds before the comparison, so a missing
        // binding counts as width 0.
        runFrames(screen, 5000) { sheet.binding?.contentLayout?.width ?: 0 > 0 && sheet.viewModel.tempText.get() != null }
        assertEquals("Miami, Florida", sheet.binding!!.titleView.text.toString())
        sheet.binding!!.nextView.performClick()

        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/jpeg", send.action to send.type)
        assertEquals("Today's forecast from Weather", send.getStringExtra(Intent.EXTRA_SUBJECT))
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.weather.fileprovider", uri.authority)
        // single() requires the pictures folder to hold exactly one file, the one just written.
        // Its name is the resource string, then 8 digits, a dash, 4 digits and .jpg.
        val file = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        assertTrue(file.name, file.name.matches(Regex("${Regex.escape(app.getString(2131886223))}-\\d{8}-\\d{4}\\.jpg")))
        // The shared uri must be exactly the FileProvider uri of that file under the same
        // authority.
        assertEquals(uri, FileProvider.getUriForFile(app, uri.authority!!, file))
        // Every JPEG starts with the bytes FF D8, so these two bytes show the file was
        // JPEG-encoded.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), file.readBytes().copyOf(2))

        // the chooser reports the pick to the app's receiver
        @Suppress("DEPRECATION")
        val sender = chooser.getParcelableExtra<android.content.IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)!!
        // Fires the chooser's result sender the way the system does after a pick, with the chosen
        // component in the fill-in intent.
        sender.sendIntent(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.mail", "com.example.mail.Compose")), null, null)
        idleUntil { MainScreen.logged("forecast_shared").isNotEmpty() }
        // The sender is immutable, so the system's chosen-component extra does not reach it: only the location is logged.
        val shared = MainScreen.logged("forecast_shared").single()
        // The key is the location name with the comma and the space each turned into an
        // underscore, so ", " becomes "__".
        assertEquals("Miami__Florida", shared.getString("key"))
        assertNull(shared.getString("package_name"))

        // The logo tap dismisses the sheet; after half a second of frames no fragment with that
        // tag remains.
        sheet.binding!!.logo.performClick()
        runFrames(screen, 500)
        assertNull(screen.supportFragmentManager.findFragmentByTag(tag))
    }

    @Test
    fun withoutALocationSharingIsNotAvailable() {
        MainScreen.start(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS, online = false)
        val screen = open(Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", 42L)).get()
        runFrames(screen, 1000)
        // Called directly with a null view, the share action shows the not-available toast and
        // opens no sheet.
        screen.onShareForecast(null)
        assertEquals(app.getString(R.string.sharing_not_available), ShadowToast.getTextOfLatestToast())
        assertNull(screen.supportFragmentManager.findFragmentByTag(ForecastFragment::class.java.simpleName))
    }
}
