package app.weather.ui;

import android.view.View;

/**
 * Click listener a binding sets on its views. It passes each click on to the binding together with
 * the source id it was created with.
 */
public final class ClickListener implements View.OnClickListener {
  final ClickHandler mListener;

  final int mSourceId;

  public ClickListener(ClickHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener.onClick(mSourceId, callbackArg_0);
  }
}
