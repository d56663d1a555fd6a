package app

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.belmerix.utilities.reporting.FirebaseUtilities

/**
 * Facts about the running app and device used by the reporting code.
 */
object AngleUtils {

    /**
     * True on a Firebase Test Lab device, whose events are not reported.
     */
    @JvmStatic
    fun isTestLab(context: Context): Boolean =
        FirebaseUtilities.isFirebaseTestLab(context.contentResolver)

    /**
     * The app's version code, or 0 when the package can't be read.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        try {
            PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            )
        } catch (e: Exception) {
            0L
        }
}
