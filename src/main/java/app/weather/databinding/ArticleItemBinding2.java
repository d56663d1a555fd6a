/*
 * Binds an article row. executeBindings reads the item and takes the article's image, icon,
 * headline and affiliate, plus the item's details, and writes them to two images and two text
 * views. Clicks on the root layout reach onClick, which hands the article to the listener. Each
 * setter ORs a bit into mDirtyFlags and requests a rebind; executeBindings takes and clears the
 * bits under the lock and updates only what they cover.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.news.ArticleActionListener;
import app.weather.items.ArticleItem;
import app.weather.ui.ClickHandler;
import app.weather.ui.ClickListener;
import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.spoco.model.MobileWebArticlesResponse;
import com.belmerix.weather.lib.databinding.BindingAdapters;

public final class ArticleItemBinding2 extends RoundedImageItemBinding implements ClickHandler {
   public static final SparseIntArray sViewIds = new SparseIntArray();
   /**
    * Bits: 1 is the item, 2 the listener, 4 the position and 8 a full invalidate; -1 marks
    * everything dirty until the constructor's invalidateAll replaces it with 8.
    */
   public long mDirtyFlags = -1L;
   public final ConstraintLayout rootLayout;
   public final RoundedSquareImageView thumbnailImage;
   public final ClickListener mCallback1;

   static {
      // Puts the view with this id at slot 5 of the six bindings.
      sViewIds.put(2131362958, 5);
   }

   public ArticleItemBinding2(View view, DataBindingComponent component) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 6, (ViewDataBinding.IncludedLayouts)null, sViewIds));
   }

   private ArticleItemBinding2(DataBindingComponent component, View view, Object[] bindings) {
      // Slots 1, 3 and 4 go to the base constructor; slot 0 is the root layout and slot 2 the icon
      // image.
      super(component, view, (RoundedSquareImageView)bindings[1], (TextView)bindings[3], (TextView)bindings[4]);
      this.thumbnail.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.thumbnailImage = (RoundedSquareImageView)bindings[2];
      this.thumbnailImage.setTag((Object)null);
      this.titleView.setTag((Object)null);
      this.subtitleView.setTag((Object)null);
      this.setRootTag(view);
      this.mCallback1 = new ClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onClick(int callbackId, View view) {
      // Listener, position and item are read when the click happens, so a click sees the latest
      // values even before a pending rebind runs.
      ArticleActionListener listener = this.mClickHandler;
      Integer position = this.mPosition;
      ArticleItem item = this.mItem;
      if (listener != null && item != null) {
         position.intValue();
         listener.onArticleClick(item.getArticle());
      }

   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Copying and zeroing the flags under the lock lets a setter that runs during the bind
         // mark its change for the next pass instead of losing it.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ArticleItem item = this.mItem;
      String affiliate = null;
      // Mask 9 keeps the item and invalidate bits: after setPosition alone the flags are 4, 4 & 9
      // is 0, and no view is touched.
      long itemDirty = dirtyFlags & 9L;
      String headline;
      String icon;
      String image;
      String subtitle;
      if (itemDirty != 0L) {
         String details;
         MobileWebArticlesResponse.MobileWebArticle article;
         if (item != null) {
            details = item.getDetails();
            article = item.getArticle();
         } else {
            article = null;
            details = null;
         }

         // With no item or no article, every field stays null and the views are bound with null.
         if (article != null) {
            icon = article.getIcon();
            affiliate = article.getAffiliate();
            image = article.getImage();
            headline = article.getHeadline();
         } else {
            icon = null;
            headline = null;
            image = null;
         }

         // Two nested a.D calls over the affiliate, a bullet separator and the details.
         subtitle = androidx.browser.browseractions.a.D(androidx.browser.browseractions.a.D(affiliate, " • "), details);
      } else {
         icon = null;
         image = null;
         subtitle = null;
         headline = null;
      }

      if (itemDirty != 0L) {
         BindingAdapters.bindImageUri(this.thumbnail, image);
         BindingAdapters.bindImageUri(this.thumbnailImage, icon);
         TextViewBindingAdapter.setText(this.titleView, subtitle);
         TextViewBindingAdapter.setText(this.subtitleView, headline);
      }

      // Attached only on a full invalidate, since the callback object never changes.
      if ((dirtyFlags & 8L) != 0L) {
         this.rootLayout.setOnClickListener(this.mCallback1);
      }

   }

   /**
    * Kept only for onClick; bit 2 requests a rebind, but no view depends on it.
    */
   public final void setListener(ArticleActionListener clickHandler) {
      this.mClickHandler = clickHandler;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(5);
      super.requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   public final void setPosition(Integer position) {
      this.mPosition = position;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(7);
      super.requestRebind();
   }

   @Override
   public final void invalidateAll() {
      // Overwrites the flags; bit 8 alone still rebinds every view, because mask 9 includes it.
      synchronized(this) {
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if (localFieldId != 0) {
         return false;
      } else {
         return this.onChangeItem((ArticleItem)object, fieldId);
      }
   }

   protected boolean onChangeItem(ArticleItem item, int fieldId) {
      // 0 is the id for a change of the whole object
      if (fieldId != 0) {
         // A change to a single property of the item is ignored.
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      boolean handled = false;
      // Ids 6, 5 and 7 are the item, the listener and the position; other ids return false.
      if (6 == variableId) {
         ArticleItem item = (ArticleItem)variable;
         this.updateRegistration(0, item);
         this.mItem = item;
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         this.notifyPropertyChanged(6);
         super.requestRebind();
         handled = true;
      } else if (5 == variableId) {
         this.setListener((ArticleActionListener)variable);
         handled = true;
      } else if (7 == variableId) {
         this.setPosition((Integer)variable);
         handled = true;
      }

      return handled;
   }
}
