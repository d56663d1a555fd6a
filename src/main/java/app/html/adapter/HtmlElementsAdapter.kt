/*
 * Shows parsed HTML elements in a RecyclerView, one row per element. Each element's type() code is
 * the view type: onCreateViewHolder maps it to a layout and holder, and onBindViewHolder branches
 * on the holder class and casts the item at that position to the matching element class. Text is
 * rendered from HTML with tappable links, and images and header icons load asynchronously through
 * Glide. Holders are recycled, so each bind resets the views it touches.
 */
package app.html.adapter

import com.belmerix.spoco.R
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

open class HtmlElementsAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private val inflater: LayoutInflater
    /**
     * Callers replace the whole list, and assigning it does not notify the RecyclerView, so a
     * notify call must follow.
     */
    var items: List<HtmlElement> = ArrayList()

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type()
    }

    /**
     * Codes must match the elements' type() values; for example, ParagraphElement's 9900 inflates
     * html_paragraph, and unknown codes throw. Layouts are inflated with attachToRoot false
     * because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            9900 -> return ParagraphViewHolder(
                inflater.inflate(
                    R.layout.html_paragraph, parent,
                    false
                )
            )
            9901 -> return HeaderViewHolder(
                inflater.inflate(
                    R.layout.html_h1, parent,
                    false
                )
            )
            9902 -> return HeaderViewHolder(
                inflater.inflate(
                    R.layout.html_h2, parent,
                    false
                )
            )
            9903 -> return HeaderViewHolder(
                inflater.inflate(
                    R.layout.html_h3, parent,
                    false
                )
            )
            9904 -> return HeaderViewHolder(
                inflater.inflate(
                    R.layout.html_h4, parent,
                    false
                )
            )
            9905 -> return HeaderViewHolder(
                inflater.inflate(
                    R.layout.html_h5, parent,
                    false
                )
            )
            9906 -> return HeaderViewHolder(
                inflater.inflate(
                    R.layout.html_h6, parent,
                    false
                )
            )
            9907 -> return UnorderedListViewHolder(
                inflater.inflate(
                    R.layout.html_unordered_list, parent,
                    false
                )
            )
            9908 -> return ImageViewHolder(
                inflater.inflate(
                    R.layout.html_image, parent,
                    false
                )
            )
            9909 -> return EmptyViewHolder(FrameLayout(parent.context))
            else -> throw IllegalArgumentException("unrecognized view type, $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Kept as BaseViewHolder so the header branch can hand it to ImageLoadListener as its
        // owner.
        val h = holder as BaseViewHolder

        when (holder) {
            is ImageViewHolder -> {
                val item = items[position] as ImageElement
                // The placeholder goes first so a recycled holder never shows the previous row's
                // bitmap while the new one loads.
                holder.iconView.setImageResource(R.drawable.comic_placeholder)

                val url = item.url
                // Decodes no wider than the screen, with unlimited height. Because submit() does
                // not put the result into a view, the bitmap reaches the row only through the
                // listener's callbacks.
                Glide.with(holder.itemView).asBitmap()
                    .load(url)
                    .override(
                        holder.itemView.context.resources.displayMetrics.widthPixels,
                        Int.MAX_VALUE
                    )
                    .downsample(DownsampleStrategy.AT_MOST)
                    .listener(ImageRequestListener(holder))
                    .submit()
            }

            is ParagraphViewHolder -> {
                val item = items[position] as ParagraphElement

                val html = item.text
                // trim() drops the leading and trailing whitespace the conversion can leave around
                // block tags.
                val text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    .trim()

                val textView = holder.textView
                textView.text = text
                textView.movementMethod = LinkMovementMethod()
            }

            is HeaderViewHolder -> {
                val item = items[position] as HeaderElement

                val imageUrl = item.imageUrl
                val iconView = holder.iconView
                // Visibility is set on both paths because a recycled holder may carry the previous
                // row's state.
                val target = if (imageUrl == null) {
                    null
                } else {
                    iconView.visibility = View.VISIBLE
                    Glide.with(holder.itemView).load(imageUrl)
                        .listener(
                            ImageLoadListener(h, 0)
                        )
                        .into(iconView)
                }
                // into() returns a target, so this holds only when imageUrl is null; a failed load
                // is hidden later by ImageLoadListener.
                if (target == null) {
                    iconView.visibility = View.GONE
                }

                val text = HtmlCompat.fromHtml(item.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    .trim()
                val textView = holder.textView
                textView.text = text
                textView.movementMethod = LinkMovementMethod()
            }

            is UnorderedListViewHolder -> {
                val item = items[position] as UnorderedListElement

                val container = holder.container
                // Clears the rows left from the previous bind before adding this item's entries.
                container.removeAllViews()
                // Unchecked cast: a non-String entry throws ClassCastException here during
                // iteration.
                for (li in item.items as List<String>) {
                    // One parentless row is inflated per entry and then added to the container, so
                    // an empty list leaves the container empty.
                    val liView = View.inflate(
                        holder.itemView.context, R.layout.html_unordered_list_item, null
                    )
                    val textView = liView.findViewById<TextView>(android.R.id.text1)
                    textView.text = HtmlCompat.fromHtml(li, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        .trim()
                    textView.movementMethod = LinkMovementMethod()
                    container.addView(liView)
                }
            }
        }
    }
}
