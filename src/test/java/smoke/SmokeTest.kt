package smoke

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmokeTest {
    @Test
    fun resources() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("Weather", app.getString(com.belmerix.weather.R.string.app_name))
        app.setTheme(com.belmerix.weather.R.style.AppTheme)
        val view = android.view.LayoutInflater.from(app).inflate(com.google.android.material.R.layout.design_bottom_sheet_dialog, null)
        println("inflated " + view)
    }
}
