package pellenor

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belmerix.launcher3.pellenor.PelleNor
import timber.log.Timber

class PelleNorResultCallback(private val pelleNor: PelleNor) : ActivityResultCallback<ActivityResult> {

    /**
     * Only the result code is passed on; any data Intent in the result is ignored.
     */
    override fun onActivityResult(result: ActivityResult) {
        Timber.d("showSadRePrompt: onActivityResult: result = [${result.resultCode}]")
        pelleNor.handleResult(result.resultCode)
    }

}
