package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the wind and visibility grid cards and of the location card. The grid cards hold two
 * guidelines and a title; the location card an icon, a title and a subtitle. Each subclass keeps
 * the variables of its layout, untyped: the grid cards navigator, forecast and selectedDay, the
 * location card host, item and iconResId (its position).
 */
public abstract class PressureBindingBase extends ViewDataBinding {
  /**
   * ImageView in the location card, the start Guideline in the grid cards.
   */
  public final View icon;

  public final TextView title;

  /**
   * TextView in the location card, the end Guideline in the grid cards.
   */
  public final View subtitle;

  public Object navigator;

  public Object forecast;

  public Object selectedDay;

  public Object host;

  public Object item;

  public Object iconResId;

  /**
   * Grid card layout; the forecast item is observed in slot 0.
   */
  public PressureBindingBase(Object bindingComponent, View root, Guideline startGuideline,
      Guideline endGuideline, TextView title) {
    super(bindingComponent, root, 1);
    this.icon = startGuideline;
    this.subtitle = endGuideline;
    this.title = title;
  }

  /**
   * Location card layout; the location item is observed in slot 0.
   */
  public PressureBindingBase(Object bindingComponent, View root, ImageView icon, TextView title,
      TextView subtitle) {
    super(bindingComponent, root, 1);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }
}
