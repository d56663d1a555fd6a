/*
 * Adapts the public items list into RecyclerView rows of several kinds: article rows in three
 * layouts, title rows, a button row and an empty placeholder row. getItemViewType returns each
 * item's own viewType, onCreateViewHolder turns that type into a layout and holder class, and
 * onBindViewHolder fills the holder according to its class. The item and holder must agree on
 * type. An article type needs an ArticleItem and the title type needs a TitleItem, or the casts in
 * binding throw ClassCastException. Every article row hands clicks to one shared
 * ArticleClickListener.
 */
package app.mobileweb.articles

import com.belmerix.spoco.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmerix.spoco.model.MobileWebArticlesResponse.MobileWebArticle

class ArticleAdapter internal constructor(
    private val context: Context, screenName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by all article rows; it gets the clicked view, the article and the row's adapter
     * position at click time.
     */
    val clickListener: (View, MobileWebArticle, Int) -> Unit =
        ArticleClickListener(context, screenName)
    private val inflater = LayoutInflater.from(context)
    /**
     * Public and mutable; its order is the display order, and entries can be of mixed types.
     */
    val items = ArrayList<AdapterItem>()
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * All three article types use ArticleViewHolder with different layouts, so which optional
     * views exist depends on the type; an unknown type throws RuntimeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Companion.TYPE_SIMPLEIFIED -> ArticleViewHolder(
                inflater.inflate(
                    R.layout.item_mw_article_simplified, parent,
                    false
                )
            )
            Companion.TYPE_NORMAL -> ArticleViewHolder(
                inflater.inflate(
                    R.layout.item_mw_article_lrg, parent,
                    false
                )
            )
            Companion.TYPE_MAIN_ARTICLE -> ArticleViewHolder(
                inflater.inflate(
                    R.layout.item_mw_article_top, parent,
                    false
                )
            )
            Companion.TYPE_TITLE -> {
                TitleViewHolder(inflater.inflate(R.layout.article_adapter_title_item,
                parent, false))
            }
            // The holder wraps a bare FrameLayout built from the adapter's context, not inflated
            // against parent, so no layout params are set.
            Companion.TYPE_NATIVE_AD -> {
                val frameLayout = FrameLayout(context)
                BlankViewHolder(frameLayout)
            }
            Companion.TYPE_BUTTON -> {
                ButtonViewHolder(inflater.inflate(R.layout.default_name, parent, false))
            }
            else -> throw RuntimeException("unrecognized view type, $viewType")
        }
    }

    /**
     * The same value picks the holder in onCreateViewHolder and the branch in binding, so an
     * item's type must match what it holds.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder created above extends BaseViewHolder, so this cast holds for all known
        // types.
        val viewHolder = holder as BaseViewHolder
        val actionsItem = items[position]
        // ArticleViewHolder is the only BaseArticleViewHolder subclass this adapter creates, so
        // the inner cast follows from this check.
        if (viewHolder is BaseArticleViewHolder) {
            (viewHolder as ArticleViewHolder).apply {
                val articleItem: ArticleItem = actionsItem as ArticleItem
                headlineView?.text = articleItem.article.headline
                // The main type uses the full image, the normal type the scaled image, and any
                // other article type the scaled image plus an icon, with no description or date
                // set.
                val viewSize = articleItem.viewType
                val dateView = dateView
                val descriptionView = descriptionView
                val article = articleItem.article
                val imageSrc: String?
                when (viewSize) {
                    Companion.TYPE_MAIN_ARTICLE -> {
                        imageSrc = article.image
                        // Legacy mode renders the description's HTML tags as styled text instead
                        // of showing them raw.
                        descriptionView?.text = HtmlCompat.fromHtml(article.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        dateView?.text = BaseArticleViewHolder.formatPublishDate(article.pubDate)
                    }
                    Companion.TYPE_NORMAL -> {
                        imageSrc = article.imageScaled
                        descriptionView?.text = HtmlCompat.fromHtml(article.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        dateView?.text = BaseArticleViewHolder.formatPublishDate(article.pubDate)
                    }
                    else -> {
                        imageSrc = article.imageScaled
                        val iconSrc = article.icon
                        // Skips the icon load, and clears the icon, when it has the same URL as the image.
                        if (imageSrc != iconSrc) {
                            val iconView = iconView
                            if (iconView != null) {
                                Glide.with(iconView).load(iconSrc).into(iconView)
                            }
                        } else {
                            // Holders are recycled, so clearing keeps a previous row's icon from
                            // staying visible.
                            iconView?.let { Glide.with(it).clear(it) }
                        }
                    }
                }
                val imageView = imageView
                if (imageView != null) {
                    Glide.with(imageView).load(imageSrc).into(imageView)
                }
                // Binding again replaces the listener. bindingAdapterPosition is read when the
                // click happens, so it reflects later inserts or removals rather than the position
                // at bind time.
                viewHolder.itemView.setOnClickListener { view ->
                    clickListener.invoke(view, articleItem.article, viewHolder.bindingAdapterPosition)
                }
            }
        } else if (viewHolder is TitleViewHolder) {
            viewHolder.apply {
                val titleItem: TitleItem = actionsItem as TitleItem
                titleView.text = titleItem.title
                // A null textColor leaves the view's current color unchanged.
                titleItem.textColor?.let { titleView.setTextColor(it) }
            }
        } else if (viewHolder is ButtonViewHolder) {

        } else if (viewHolder is BlankViewHolder) {

        }
    }

    /**
     * The values only need to be distinct, but TitleItem passes 1003 directly, so TYPE_TITLE must
     * keep that value.
     */
    companion object {
        private const val TYPE_SIMPLEIFIED = 1000
        private const val TYPE_NORMAL = 1001
        private const val TYPE_MAIN_ARTICLE = 1002
        private const val TYPE_TITLE = 1003
        private const val TYPE_NATIVE_AD = 1004
        private const val TYPE_BUTTON = 1005
    }
}
