package app.mobileweb.articles

import android.view.View

/**
 * @see R.layout.item_mw_article_simplified
 *
 * @see R.layout.item_mw_article_lrg
 *
 * @see R.layout.item_mw_article_top
 */
class ArticleViewHolder(itemView: View) : BaseArticleViewHolder(itemView) {
}
