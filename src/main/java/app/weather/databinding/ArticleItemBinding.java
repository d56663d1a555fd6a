/*
 * Binds one ArticleItem to a card with a thumbnail, an icon, two text views and a clickable
 * container. Setters and setVariable store a value, set a bit in mDirtyFlags and request a rebind.
 * executeBindings then reads and clears those bits under the lock and updates only the views tied
 * to them. Clicks go through a ClickListener to onClick, which reads the current handler and item
 * when the click happens.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.spoco.model.MobileWebArticlesResponse;
import com.belmerix.weather.lib.databinding.BindingAdapters;

import app.news.ArticleActionListener;
import app.weather.items.ArticleItem;
import app.weather.ui.ClickHandler;
import app.weather.ui.ClickListener;

/**
 * Binding to display an article item.
 */
public final class ArticleItemBinding extends RoundedImageItemBinding  implements ClickHandler  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps one view id to slot 5 of the bindings array, and the constructor reads no field
        // from that slot.
        sViewsWithIds.put(2131362958, 5);
    }

    /**
     * Bit 0x1 marks the item, 0x2 the click handler, 0x4 the position, and 0x8 is set by
     * invalidateAll. The starting value of -1 has every bit set.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout container;
    public final RoundedSquareImageView imageView;
    public final ClickListener clickListener;

    public ArticleItemBinding(View root, DataBindingComponent bindingComponent) {
        // Collects the views into a six-slot array. Slots 0 to 4 are tagged views, and slot 5
        // comes from sViewsWithIds.
        this(root, bindingComponent, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                6,
                null,
                sViewsWithIds));
    }

    private ArticleItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 4, 2 and 3 go to the superclass as thumbnail, titleView and subtitleView, while
        // slots 0 and 1 become container and imageView below.
        super(bindingComponent, root, (RoundedSquareImageView) bindings[4],
                (TextView) bindings[2], (TextView) bindings[3]);
        this.thumbnail.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.imageView = (RoundedSquareImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.setRootTag(root);
        // onClick does not read the source id, so the second argument has no effect on which
        // action runs.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void onClick(int sourceId, View view) {
        ArticleActionListener clickHandler = this.mClickHandler;
        ArticleItem item = this.mItem;
        // A click that arrives before both the handler and the item are set does nothing.
        if (clickHandler != null && item != null) {
            clickHandler.onArticleClick(item.getArticle());
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a setter that runs during this pass sets
            // its bit for the next pass, and that bit is not lost.
            mDirtyFlags = 0;
        }
        ArticleItem item = this.mItem;
        // Mask 0x9 covers the item bit and the invalidateAll bit. For example, flags of 0x2 (only
        // the handler changed) give 0, so no view is touched.
        long dirtyFlagsOrItem = dirtyFlags & 0x9L;
        String itemImage = null;
        String itemIcon = null;
        String itemHeadline = null;
        String itemSubtitle = null;
        if (dirtyFlagsOrItem != 0) {
            String itemDetails = null;
            MobileWebArticlesResponse.MobileWebArticle itemArticle = null;
            // With a null item, or an item with no article, every string stays null, and the views
            // are bound to null values.
            if (item != null) {
                itemDetails = item.getDetails();
                itemArticle = item.getArticle();
            }
            String itemAffiliate = null;
            if (itemArticle != null) {
                itemIcon = itemArticle.getIcon();
                itemAffiliate = itemArticle.getAffiliate();
                itemImage = itemArticle.getImage();
                itemHeadline = itemArticle.getHeadline();
            }
            // "<affiliate> • <details>"
            itemSubtitle = androidx.browser.browseractions.a.D(
                    androidx.browser.browseractions.a.D(itemAffiliate, " \u2022 "), itemDetails);
        }
        if (dirtyFlagsOrItem != 0) {
            BindingAdapters.bindImageUri(this.thumbnail, itemImage);
            BindingAdapters.bindImageUri(this.imageView, itemIcon);
            TextViewBindingAdapter.setText(this.titleView, itemSubtitle);
            TextViewBindingAdapter.setText(this.subtitleView, itemHeadline);
        }
        // The listener is attached only on a pass after invalidateAll. A later handler change
        // needs no reattachment, because onClick reads mClickHandler at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
    }

    public void setClickHandler(ArticleActionListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x8, which passes both tests in executeBindings. The next pass
            // therefore rebinds the item views and attaches the click listener.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, which holds the item registered in setVariable, is observed. A
        // change with field id 0 marks the item dirty.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the item, 5 is the click handler and 7 is the position.
        // updateRegistration ties changes in the item to onFieldChange under local id 0.
        if (6 == variableId) {
            ArticleItem item = (ArticleItem) variable;
            updateRegistration(0, item);
            this.mItem = item;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            this.notifyPropertyChanged(6);
            super.requestRebind();
        } else if (5 == variableId) {
            this.setClickHandler((ArticleActionListener) variable);
        } else if (7 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }
}
