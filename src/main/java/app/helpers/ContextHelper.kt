package app.helpers

import androidx.lifecycle.ViewModel

/**
 * A view model the graph binds (ServiceProvider index 1) that holds no state of its own. No screen
 * in the app asks for it.
 */
class ContextHelper : ViewModel()
