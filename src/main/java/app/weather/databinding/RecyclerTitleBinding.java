/*
 * Abstract base for a layout with a title text, a RecyclerView and a toolbar, holding adapter and
 * title variables. getAdapter and getTitle return mAdapter and mTitle as stored, while setting
 * them is left to the abstract setters.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTitleBinding extends ViewDataBinding {
   public RecyclerView.Adapter mAdapter;
   public String mTitle;
   public final TextView titleText;
   public final RecyclerView recyclerView;
   public final Toolbar toolbar;

   public RecyclerTitleBinding(Object component, View view, TextView titleText, RecyclerView recyclerView, Toolbar toolbar) {
      // The count of 0 means that neither variable is observed for field changes, so updates
      // arrive only through the setters.
      super(component, view, 0);
      this.titleText = titleText;
      this.recyclerView = recyclerView;
      this.toolbar = toolbar;
   }

   public abstract void setAdapter(RecyclerView.Adapter adapter);

   public abstract void setTitle(String title);
   public RecyclerView.Adapter getAdapter() {
      return this.mAdapter;
   }
   public String getTitle() {
      return this.mTitle;
   }
}
