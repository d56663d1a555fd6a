package preferences

/**
 * A preference that brings its shown state up to date when its screen is built
 * (BasePreferenceFragment.initPreferenceTree).
 */
interface RefreshablePreference {
    fun refresh()
}
