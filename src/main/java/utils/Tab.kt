package utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.BundleCompat
import app.db.AppDataStore
import com.belmerix.weather.R
import com.michaelflisar.gdprdialog.GDPRSetup
import java.lang.ref.WeakReference

/**
 * The consent dialog. Arguments: ARG_SETUP (the GDPRSetup), ARG_LOCATION (ordinal of the user's
 * location) and ARG_PARENT_MUST_IMPLEMENT_CALLBACK (whether the host activity is the callback).
 * The choice is saved in the consent store and reported to the attached callback.
 */
class Tab : AppCompatDialogFragment() {

    @JvmField
    val listener = CallbackHolder()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (requireArguments().getBoolean("ARG_PARENT_MUST_IMPLEMENT_CALLBACK")) {
            listener.attach(context as ConsentListener, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val setup = BundleCompat.getParcelable(requireArguments(), "ARG_SETUP", GDPRSetup::class.java)!!
        // The user has to choose; back and outside taps do not close the dialog.
        isCancelable = false
        val networks = setup.g.filterNotNull().map { it.c }.distinct().joinToString(", ")
        return AlertDialog.Builder(requireContext(), setup.n)
                .setTitle(R.string.gdpr_dialog_title)
                .setMessage(getString(R.string.gdpr_dialog_message, networks, setup.c))
                // 4: personal consent
                .setPositiveButton(R.string.gdpr_dialog_accept) { _, _ -> onConsentChosen(4) }
                // 3: non-personal consent only
                .setNegativeButton(R.string.gdpr_dialog_non_personal) { _, _ -> onConsentChosen(3) }
                .create()
    }

    private fun onConsentChosen(state: Int) {
        val info = ConsentInfo()
        info.consentState = state
        // chosen by the user
        info.consentSource = 2
        info.timestamp = System.currentTimeMillis()
        AppDataStore.getInstance().saveConsent(info)
        listener.callback?.get()?.onConsentInfoUpdate(info, true)
    }

    /**
     * Holds the callback weakly, so a dialog kept across recreation does not keep the old
     * activity alive; it is attached again after recreation.
     */
    class CallbackHolder {
        var callback: WeakReference<ConsentListener>? = null

        /**
         * With replace false an attached callback is kept.
         */
        fun attach(callback: ConsentListener, replace: Boolean) {
            if (replace || this.callback?.get() == null) {
                this.callback = WeakReference(callback)
            }
        }
    }
}
