package app.weather.ui;

import android.view.View;

/**
 * Receives the clicks a {@link ClickListener} forwards. Bindings implement it; sourceId is the id
 * the binding gave the listener, so one binding can tell its clickable views apart.
 */
public interface ClickHandler {
  void onClick(int sourceId, View view);
}
