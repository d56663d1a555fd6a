/*
 * Base for one reading row, made of an icon with a label and value text, plus the model variable
 * that setModel stores and schedules for binding.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.weather.items.ReadingModel;

public abstract class ReadingItemBinding
  extends ViewDataBinding
{
  public ReadingModel model;
  public final ImageView iconView;
  public final TextView labelText;
  public final TextView valueText;
  
  public ReadingItemBinding(Object paramObject, View paramView, ImageView paramImageView, TextView paramTextView1, TextView paramTextView2)
  {
    // 0 local fields: the model is not observed for changes.
    super(paramObject, paramView, 0);
    this.iconView = paramImageView;
    this.labelText = paramTextView1;
    this.valueText = paramTextView2;
  }
  
  public abstract void setModel(ReadingModel paramReadingModel);
}
