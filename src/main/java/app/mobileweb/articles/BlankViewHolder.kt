package app.mobileweb.articles

import android.view.View

/**
 * Holder of a native-ad row (an empty FrameLayout); ArticleAdapter binds nothing to it.
 */
class BlankViewHolder(itemView: View) : BaseViewHolder(itemView)
