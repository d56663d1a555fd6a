package ads

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A plain screen for the ad views and ad units under test. */
class TestHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.belmerix.weather.R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** What the ad tests need of the app's start: Firebase (the ad impression event) and the analytics. */
object AdsTestSupport {
    fun init(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(
                app,
                FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1")
                    .setApiKey("test")
                    .setProjectId("test")
                    .build()
            )
        }
        FirebaseRequests.initialized = true
        // The app's Settings live on across tests in their singleton: each test starts with ads.
        com.belmerix.launcher3.ads.AdSettings.revokeAdFree(app)
        return app
    }

    /** The view of the dialog that shows this text. */
    fun viewWithText(dialog: android.app.Dialog, text: String): android.view.View {
        fun find(view: android.view.View): android.view.View? = when {
            view is android.widget.TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).asSequence()
                .mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return find(dialog.window!!.decorView)!!
    }

    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idle()
        if (seconds > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }
}
