package preference

import android.content.Context
import android.util.AttributeSet

/**
 * The [ControlledPreference] part of a preference (ControlledSwitchPreference delegates to it),
 * built from the same context and XML attributes as the preference.
 */
class ControlledPreferenceDelegate(
    val context: Context,
    val attrs: AttributeSet?
) : ControlledPreference
