package ui.button;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Holds a reference to a {@link MaterialButtonToggleGroup}.
 */
public final class ToggleGroupHolder {

  public final MaterialButtonToggleGroup group;

  /**
   * The group is fixed at construction and never replaced.
   */
  public ToggleGroupHolder(
      MaterialButtonToggleGroup group) {
    this.group = group;
  }

}
