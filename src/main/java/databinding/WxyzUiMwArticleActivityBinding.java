package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the sponsored article screen (wxyz_ui_mw_article_activity): a toolbar, the list that
 * shows the article and the feed below it through the bound adapter, and the progress bar shown
 * until the article is loaded.
 */
public abstract class WxyzUiMwArticleActivityBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public final ContentLoadingProgressBar progressBar;

  @Bindable
  protected RecyclerView.Adapter mAdapter;

  protected WxyzUiMwArticleActivityBinding(Object bindingComponent, View root,
      int localFieldCount, RecyclerView recyclerView, Toolbar toolbar,
      ContentLoadingProgressBar progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }
}
