/*
 * Binds the article screen's adapter variable to its list: setAdapter, reached directly or through
 * setVariable, marks a dirty bit and asks for a rebind, and executeBindings later hands the
 * adapter to the list. The flags are read and cleared together under the object's lock, so a
 * change made while binding runs leaves a bit set for the next pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.weather.R;

/**
 * Slot 0 is the root, slot 1 the list (bound to the adapter), slot 2 the toolbar and slot 3 the
 * progress bar, found by id.
 */
public class WxyzUiMwArticleActivityBindingImpl extends WxyzUiMwArticleActivityBinding {
  /**
   * Only the views found by id are listed; the list is located by mapBindings through its binding
   * tag, which the constructor clears afterwards.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.progress_bar, 3);
  }

  /**
   * Bits: 1 adapter, 2 full rebind.
   */
  private long mDirtyFlags = -1L;

  public WxyzUiMwArticleActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private WxyzUiMwArticleActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1], (Toolbar) bindings[2],
        (ContentLoadingProgressBar) bindings[3]);
    ((View) bindings[0]).setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A full rebind replaces any pending bits with 0x2 alone, which still falls inside
      // executeBindings' mask.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (2 == variableId) {
      setAdapter((RecyclerView.Adapter) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
    this.mAdapter = adapter;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RecyclerView.Adapter adapter = mAdapter;
    // Mask 0x3 covers both the adapter bit and the full-rebind bit: after invalidateAll the flags
    // are 0x2, 0x2 & 0x3 = 2, so the current adapter, even null, is set on the list again.
    if ((dirtyFlags & 0x3L) != 0) {
      this.recyclerView.setAdapter(adapter);
    }
  }
}
