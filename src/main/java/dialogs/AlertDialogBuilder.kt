package dialogs

import android.content.Context
import com.belmerix.weather.lib.R
import de.psdev.licensesdialog.LicensesDialog

/**
 * Builds the open-source licences dialog: the notices of the libraries the app ships
 * (res/raw/notices.xml) under the given title, followed by LicensesDialog's own notice.
 */
class AlertDialogBuilder(private val context: Context) {

    /**
     * Title of the dialog; 0 keeps LicensesDialog's default ("Notices").
     */
    var titleResId: Int = 0

    fun build(): LicensesDialog =
        LicensesDialog.Builder(context)
            .apply { if (titleResId != 0) setTitle(titleResId) }
            .setNotices(R.raw.notices)
            .setIncludeOwnLicense(true)
            .build()
}
