package pellenor

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belmerix.launcher3.pellenor.PelleNor
import timber.log.Timber

/**
 * Result of one of PelleNor's launches: kind 0 the HOME role request, 1 the home chooser.
 */
class PelleNorResultCallback(private val pelleNor: PelleNor, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    /**
     * Only the result code is passed on; any data Intent in the result is ignored.
     */
    override fun onActivityResult(result: ActivityResult) {
        Timber.d("showSadRePrompt: onActivityResult: kind = [$kind], result = [${result.resultCode}]")
        pelleNor.handleResult(result.resultCode)
    }

}
