package listeners

import android.annotation.SuppressLint
import android.location.Location
import app.session2.AttributionListener
import app.session2.FileDownloadTask
import com.applovin.exoplayer2.a.o_2
import com.facebook.appevents.ml.Utils
import session.ModelConfig
import session.SessionState
import java.io.File
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.belmerix.launcher3.activity.LocationSelectActivity
import timber.log.Timber

/**
 * A listener shared by several callers; kind tells what target is. Kind 8: target is the list of
 * SessionStates that use a downloaded model; each gets the model, and its rules file is fetched
 * when it has one. Kind 3: target is a
 * LocationSelectActivity that receives the device's last known location once the fine location
 * permission is held: the map shows the "my location" layer, and the location is picked as if the
 * map had been tapped there.
 */
class LocationTaskListener(
    private val target: Any,
    private val kind: Int
) : OnCompleteListener<Location>, AttributionListener {

    override fun onDownloaded(file: File) {
        val model = ModelConfig(file)
        for (state in (target as List<*>).map { it as SessionState }) {
            val rules = state.rulesUri
            if (rules == null) {
                state.config = model
                state.onReady?.run()
            } else {
                FileDownloadTask(rules, File(Utils.getMlDir(), "${state.useCase}_${state.versionId}_rule"), o_2(state, model, 19)).execute()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onComplete(task: Task<Location>) {
        val activity = target as LocationSelectActivity
        val location = if (task.isSuccessful) task.result else null
        if (location == null) {
            Timber.d("onComplete: no last location, %s", task.exception?.message)
            return
        }
        activity.googleMap?.isMyLocationEnabled = true
        activity.onMapClick(LatLng(location.latitude, location.longitude))
    }
}
