package preference

/**
 * Marks a preference whose behaviour is set up from its XML attributes by a
 * [ControlledPreferenceDelegate]; it declares no members of its own.
 */
interface ControlledPreference
