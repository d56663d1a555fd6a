package ui.button;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupAccessibilityDelegate extends AccessibilityDelegateCompat {
  public final MaterialButtonToggleGroup group;

  public ToggleGroupAccessibilityDelegate(MaterialButtonToggleGroup group) {
    this.group = group;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    // Position of the host among the counted buttons before it, or -1 if not found.
    int buttonIndex = -1;
    // Only children before the host count, and only MaterialButtons that are not GONE.
    // buttonIndex stays -1 when the host is not found.
    if (host instanceof MaterialButton) {
      int buttonCount = 0;
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        if (child == host) {
          buttonIndex = buttonCount;
          break;
        }
        if (group.getChildAt(i) instanceof MaterialButton
  && group.getChildAt(i).getVisibility() != View.GONE) {
          buttonCount++;
        }
      }
    }
      // Row 0 and column buttonIndex, each spanning 1, so the buttons are announced as one row.
      info.setCollectionItemInfo(
        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
          0,
          1,
          buttonIndex,
          1,
          false,
          ((MaterialButton) host).isChecked()));
  }
}
