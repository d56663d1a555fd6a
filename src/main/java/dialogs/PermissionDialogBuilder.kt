package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Builds the dialog that explains why a permission is asked for. "OK" runs the given listener,
 * "Cancel" only closes the dialog.
 */
object PermissionDialogBuilder {

    @JvmStatic
    fun build(
        context: Context,
        title: String,
        message: String,
        listener: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(android.R.string.cancel, null)
        .create()
}
