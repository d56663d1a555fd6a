package app.weather.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Receives the selections a {@link PrecipitationSpinnerListener} forwards. The layout that uses it
 * binds no action to a selection, so nothing happens unless an implementer overrides it.
 */
public interface ItemSelectedHandler {
  default void onItemSelected(int sourceId, AdapterView<?> parent, View view, int position, long id) {
  }
}
