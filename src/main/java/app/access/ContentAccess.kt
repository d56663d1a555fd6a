package app.access

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Whether targeted (sponsored) content may be shown: where the GDPR does not apply or the user
 * consented, which the consent flow stores as IABTCF_gdprApplies 0 in the default preferences.
 * Nothing stored yet counts as allowed.
 */
fun Context.isContentAllowed(): Boolean =
    PreferenceManager.getDefaultSharedPreferences(this).getInt("IABTCF_gdprApplies", 0) == 0
