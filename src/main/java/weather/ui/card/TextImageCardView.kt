/*
 * Card that inflates its own layout of a title, an icon and a button. It fills the title, icon and
 * icon description from XML attributes and forwards button clicks to onClickAction.
 */
package weather.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.belmerix.weather.lib.R

class TextImageCardView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

    val titleView: TextView
    val iconView: ImageView
    /**
     * It is read at click time, so it can be set or replaced at any point, and while it is null
     * clicks do nothing.
     */
    var onClickAction: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_textimage_card, this)
        titleView = findViewById(R.id.textimage_card_title)
        iconView = findViewById(R.id.textimage_card_icon)
        findViewById<Button>(R.id.textimage_card_fullmap_button).setOnClickListener {
            onClickAction?.invoke()
        }

        // Attribute indexes: 0 = icon drawable, 1 = title, 2 = icon description
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TextImageCardView)
        titleView.text = ta.getText(1)
        iconView.contentDescription = ta.getText(2)
        iconView.setImageDrawable(ta.getDrawable(0))

        // The TypedArray is returned to the pool only after the last read, and it must not be used
        // afterwards.
        ta.recycle()
    }
}
