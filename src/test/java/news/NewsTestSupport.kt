package news

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import stubs.server.StubServer

/**
 * What the news tests need: Firebase (analytics events), the web-service stand-in serving the sponsored and content
 * APIs, and the app's base-URL settings pointed at it.
 */
object NewsTestSupport {

    /** One server for the whole run: the app builds each API once per process, with the URL it finds first. */
    val server: StubServer by lazy { StubServer() }

    fun init(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.fromResource(app)!!)
        }
        FirebaseRequests.initialized = true
        server.pointAppAt(app)
        return app
    }
}
