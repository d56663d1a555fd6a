/*
 * Abstract base for article rows. It holds the item, click handler and position variables along
 * with the thumbnail and two text views. The single observable slot is used by ArticleItemBinding
 * to watch the item.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belmerix.launcher3.view.RoundedSquareImageView;

import app.news.ArticleActionListener;
import app.weather.items.ArticleItem;

/**
 * Binding to display an article item.
 */
public abstract class RoundedImageItemBinding extends ViewDataBinding {

    public ArticleItem mItem;
    public ArticleActionListener mClickHandler;
    public Integer mPosition;
    public final RoundedSquareImageView thumbnail;
    public final TextView titleView;
    public final TextView subtitleView;

    public RoundedImageItemBinding(Object _bindingComponent, View _root,
        RoundedSquareImageView thumbnail, TextView titleView, TextView subtitleView) {
        // Reserves one local observable slot, which ArticleItemBinding fills with the item at
        // local id 0.
        super(_bindingComponent, _root, 1);
        this.thumbnail = thumbnail;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
