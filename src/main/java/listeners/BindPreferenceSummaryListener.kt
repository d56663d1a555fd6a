package listeners

import androidx.preference.ListPreference
import androidx.preference.Preference

/**
 * Shows a preference's value as its summary: a list preference shows the label of the chosen
 * entry, any other preference the value itself. The change is always accepted.
 */
class BindPreferenceSummaryListener : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val stringValue = newValue?.toString().orEmpty()
        if (preference is ListPreference) {
            // A value that is not among the entry values leaves the summary empty.
            val index = preference.findIndexOfValue(stringValue)
            preference.summary = if (index >= 0) preference.entries[index] else null
        } else {
            preference.summary = stringValue
        }
        return true
    }
}
