package inflater

import android.content.Context
import android.view.LayoutInflater

/**
 * A copy of a layout inflater for another context (DeferredInitializer's default branch makes one
 * for a ViewPump context wrapper). cloned tells whether it was made by cloneInContext.
 */
class WrappedLayoutInflater(
        original: LayoutInflater,
        newContext: Context,
        val cloned: Boolean
) : LayoutInflater(original, newContext) {

    override fun cloneInContext(newContext: Context): LayoutInflater {
        return WrappedLayoutInflater(this, newContext, true)
    }
}
