package base

import androidx.appcompat.app.AppCompatActivity
import com.belmerix.utilities.reporting.FirebaseRequests

/**
 * Root of the app's activities.
 */
abstract class BaseAppActivity : AppCompatActivity() {

    /**
     * The analytics the screen logs its events to.
     */
    val firebaseRequests: FirebaseRequests?
        get() = FirebaseRequests.getInstance(this)
}
