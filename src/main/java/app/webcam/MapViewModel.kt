package app.webcam

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Supplies the Application that WebCamsMapSource uses to build the api.
 */
class MapViewModel(application: Application) : AndroidViewModel(application)
