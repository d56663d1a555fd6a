package registry

import android.content.Context
import android.content.pm.PackageManager
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver

/**
 * Names the FirebaseMessageReceiver classes of the app. Each is declared in the manifest as a
 * meta-data entry of the application whose name is the class name and whose value is
 * "com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver".
 */
object FirebaseReceiverRegistry {

    private val MARKER: String = FirebaseMessageReceiver::class.java.name

    /**
     * The class names, sorted so every caller gets them in the same order. An unreadable manifest
     * gives an empty list.
     */
    @JvmStatic
    fun receiverClassNames(context: Context): List<String> {
        val metaData = try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return emptyList()
        return metaData.keySet()
            .filter { MARKER == metaData.getString(it) }
            .sorted()
    }
}
