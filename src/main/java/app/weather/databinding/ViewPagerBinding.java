/*
 * Abstract base for tabbed pager layouts: it holds a progress bar, a tab layout, a toolbar and a
 * ViewPager2 as final fields, plus mAdapter, which getAdapter returns as stored and which the
 * abstract setAdapter is left to set. The count of 0 means that the adapter is not observed.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class ViewPagerBinding extends ViewDataBinding {
   public FragmentStateAdapter mAdapter;
   public final ProgressBar progressBar;
   public final TabLayout tabLayout;
   public final Toolbar toolbar;
   public final ViewPager2 viewPager;

   public ViewPagerBinding(Object component, View view, ProgressBar progressBar, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
      super(component, view, 0);
      this.progressBar = progressBar;
      this.tabLayout = tabLayout;
      this.toolbar = toolbar;
      this.viewPager = viewPager;
   }

   public abstract void setAdapter(FragmentStateAdapter adapter);

   public FragmentStateAdapter getAdapter() {
      return this.mAdapter;
   }
}
