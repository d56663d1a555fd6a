package app.weather.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.adapters.AdapterViewBindingAdapter;

/**
 * Item-selected listener of the precipitation card's spinner; passes selections on to the binding
 * with source id 1.
 */
public final class PrecipitationSpinnerListener implements AdapterViewBindingAdapter.OnItemSelected {
  final ItemSelectedHandler mListener;

  final int mSourceId;

  public PrecipitationSpinnerListener(ItemSelectedHandler listener) {
    mListener = listener;
    mSourceId = 1;
  }

  @Override
  public void onItemSelected(AdapterView<?> callbackArg_0, View callbackArg_1, int callbackArg_2,
      long callbackArg_3) {
    mListener.onItemSelected(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
  }
}
