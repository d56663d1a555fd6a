package start

import android.content.pm.PackageParser
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageParser
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static

/**
 * An app whose manifest names no android:process runs in the process named after its package: on a device the package
 * manager gives its ApplicationInfo that process name. Robolectric keeps the parser's null from SDK 28 on, so WorkManager
 * takes the app for a secondary process and runs none of its work. This gives it the package's name, as Android does.
 */
@Implements(value = PackageParser::class, isInAndroidSdk = false)
class ShadowDefaultProcess : ShadowPackageParser() {
    companion object {
        @JvmStatic
        @Implementation
        fun buildProcessName(pkg: String, defProc: String?, procSeq: CharSequence?, flags: Int, separateProcesses: Array<String>?,
                             outError: Array<String>?): String? =
            if (procSeq.isNullOrEmpty()) defProc ?: pkg
            else reflector(Parser::class.java).buildProcessName(pkg, defProc, procSeq, flags, separateProcesses, outError)
    }

    @ForType(PackageParser::class)
    private interface Parser {
        @Static
        @Direct
        fun buildProcessName(pkg: String, defProc: String?, procSeq: CharSequence?, flags: Int, separateProcesses: Array<String>?,
                             outError: Array<String>?): String?
    }
}
