package app.weather.ui;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * After-text-changed watcher a binding sets on a text view; passes the events on to the binding
 * with source id 3 (ids 1, 2, 4 and 5 are the same layout's click listeners).
 */
public final class TextChangeListener implements TextViewBindingAdapter.AfterTextChanged {
  final ViewStateListener mListener;

  final int mSourceId;

  public TextChangeListener(ViewStateListener listener) {
    mListener = listener;
    mSourceId = 3;
  }

  @Override
  public void afterTextChanged(Editable callbackArg_0) {
    mListener.afterTextChanged(mSourceId, callbackArg_0);
  }
}
