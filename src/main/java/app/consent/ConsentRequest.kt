package app.consent

/**
 * What the consent dialog needs to know once consent has to be asked. location is where the user
 * was found to be: 1 not known, 2 inside the EEA, 3 outside it (0 before any check).
 */
class ConsentRequest {
    var location = 0
    var prepared = false
        private set

    /**
     * Marks the request as complete, so the dialog may be shown from it.
     */
    fun prepare() {
        prepared = true
    }

    override fun toString(): String = "ConsentRequest(location=$location, prepared=$prepared)"
}
