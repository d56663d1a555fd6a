/*
 * Holder for the adapter's button row type; its init looks up the MaterialButton by its id.
 */
package app.mobileweb.articles

import com.belmerix.spoco.R
import android.view.View
import com.google.android.material.button.MaterialButton

class ButtonViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        const val defaultValue = 0
    }

    init {
        val button = itemView.findViewById<MaterialButton>(R.id.default_name)
    }

}
