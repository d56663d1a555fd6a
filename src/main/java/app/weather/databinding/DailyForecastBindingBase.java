/*
 * Holds the views of two different layouts behind one binding type: the daily forecast row and the
 * moon-phase card. Each constructor fills the views of one layout and sets every view of the other
 * layout to null. Code that reads a view must therefore know which layout the binding was built
 * for. The row's variables are untyped Objects, while the card's astronomy variable is typed. This
 * class never assigns any of the variables itself.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.weather.items.AstronomyItem;

/**
 * Base of two layouts: the daily forecast row (MoonPhase's fields stay null) and the moon-phase
 * card (the row's fields stay null). Each constructor fills the views of its layout.
 */
public abstract class DailyForecastBindingBase extends ViewDataBinding {
  // daily forecast row
  public final TextView descriptionView;

  public final TextView dateView;

  public final TextView dayView;

  public final ConstraintLayout detailsLayout;

  public final TextView windView;

  public final TextView detailsLabel;

  public final ImageView conditionIconView;

  public final LinearLayout detailsRow;

  public final TextView feelsLikeView;

  public final Guideline centerGuideline;

  public final TextView highTempView;

  public final TextView lowTempView;

  public final TextView humidityView;

  /**
   * Row variables: the item handler, the adapter position and the DailyForecastItem.
   */
  public Object host;

  /**
   * Kept as Object, so nothing in this class checks its type; whoever sets it decides what is
   * stored.
   */
  public Object adapterPosition;

  public Object item;

  // moon-phase card
  public final Barrier middleBarrier;

  public final Barrier distancesBarrier;

  public final TextView riseTimeText;

  public final TextView distanceLabel;

  public final TextView setTimeText;

  public final TextView distanceLeftLabel;

  public final TextView nextNewMoonText;

  public final TextView nextFullMoonText;

  public final TextView moonAgeText;

  public final TextView ageLabel;

  public final TextView illuminationText;

  public final TextView distanceText;

  public final TextView zodiacText;

  public final TextView timesLabel;

  public final TextView phaseNameText;

  /**
   * Only the moon-phase card uses this variable, so on a row binding it stays at its default null
   * unless set.
   */
  public AstronomyItem astronomy;

  /**
   * Daily forecast row; the item is observed in slot 0.
   */
  public DailyForecastBindingBase(Object bindingComponent, View root, TextView descriptionView,
      TextView dateView, TextView dayView, ConstraintLayout detailsLayout, TextView windView,
      TextView detailsLabel, ImageView conditionIconView, LinearLayout detailsRow,
      TextView feelsLikeView, Guideline centerGuideline, TextView highTempView,
      TextView lowTempView, TextView humidityView) {
    // The third argument is how many observable slots ViewDataBinding allocates. Passing 1 gives
    // the row's item slot 0, so changes to the item can be tracked. Without that slot, changes to
    // the item would not be tracked.
    super(bindingComponent, root, 1);
    this.descriptionView = descriptionView;
    this.dateView = dateView;
    this.dayView = dayView;
    this.detailsLayout = detailsLayout;
    this.windView = windView;
    this.detailsLabel = detailsLabel;
    this.conditionIconView = conditionIconView;
    this.detailsRow = detailsRow;
    this.feelsLikeView = feelsLikeView;
    this.centerGuideline = centerGuideline;
    this.highTempView = highTempView;
    this.lowTempView = lowTempView;
    this.humidityView = humidityView;
    // Java requires every final field to be assigned in each constructor, so the card's views are
    // explicitly nulled. A row binding therefore returns null for any moon-phase view.
    this.middleBarrier = null;
    this.distancesBarrier = null;
    this.riseTimeText = null;
    this.distanceLabel = null;
    this.setTimeText = null;
    this.distanceLeftLabel = null;
    this.nextNewMoonText = null;
    this.nextFullMoonText = null;
    this.moonAgeText = null;
    this.ageLabel = null;
    this.illuminationText = null;
    this.distanceText = null;
    this.zodiacText = null;
    this.timesLabel = null;
    this.phaseNameText = null;
  }

  /**
   * Moon-phase card; nothing is observed.
   */
  public DailyForecastBindingBase(Object bindingComponent, View root, Barrier middleBarrier,
      Barrier distancesBarrier, TextView riseTimeText, TextView distanceLabel,
      TextView setTimeText, TextView distanceLeftLabel, TextView nextNewMoonText,
      TextView nextFullMoonText, TextView moonAgeText, TextView ageLabel,
      TextView illuminationText, TextView distanceText, TextView zodiacText, TextView timesLabel,
      TextView phaseNameText) {
    // Zero slots means ViewDataBinding tracks no observable data for the card. The astronomy value
    // is only reflected when it is assigned and the binding runs again.
    super(bindingComponent, root, 0);
    this.middleBarrier = middleBarrier;
    this.distancesBarrier = distancesBarrier;
    this.riseTimeText = riseTimeText;
    this.distanceLabel = distanceLabel;
    this.setTimeText = setTimeText;
    this.distanceLeftLabel = distanceLeftLabel;
    this.nextNewMoonText = nextNewMoonText;
    this.nextFullMoonText = nextFullMoonText;
    this.moonAgeText = moonAgeText;
    this.ageLabel = ageLabel;
    this.illuminationText = illuminationText;
    this.distanceText = distanceText;
    this.zodiacText = zodiacText;
    this.timesLabel = timesLabel;
    this.phaseNameText = phaseNameText;
    // This mirrors the row constructor: all row views are null here. Any code shared between the
    // two layouts must check for null before touching a view from the other layout.
    this.descriptionView = null;
    this.dateView = null;
    this.dayView = null;
    this.detailsLayout = null;
    this.windView = null;
    this.detailsLabel = null;
    this.conditionIconView = null;
    this.detailsRow = null;
    this.feelsLikeView = null;
    this.centerGuideline = null;
    this.highTempView = null;
    this.lowTempView = null;
    this.humidityView = null;
  }
}
