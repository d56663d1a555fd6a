package app.weather.ui;

import android.text.Editable;

/**
 * Receives the after-text-changed events a {@link TextChangeListener} forwards. The layout that
 * uses it binds no action to them, so nothing happens unless an implementer overrides it.
 */
public interface ViewStateListener {
  default void afterTextChanged(int sourceId, Editable s) {
  }
}
