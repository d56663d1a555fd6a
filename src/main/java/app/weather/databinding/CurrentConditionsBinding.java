/*
 * Binds a HourlyItem to a row layout whose icon, root, container, title and subtitle views live in
 * ArticleRowBinding, with valueText added here. setVariable registers and stores the item and sets
 * a dirty bit, and invalidateAll sets the full-rebind bit. executeBindings reads and clears
 * mDirtyFlags under a lock, then writes the icon, precipitation, temperature and time label into
 * the views. Both bits lead to the same refresh, since every view depends on the item.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.weather.items.HourlyItem;

public final class CurrentConditionsBinding extends ArticleRowBinding {

    /**
     * Maps the one view reached only by ID to slot 5 of the mapBindings array, which the base
     * class receives as its LinearLayout.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(2131362729, 5);
    }


    public long mDirtyFlags;

    public final TextView valueText;

    public CurrentConditionsBinding(final View view, final DataBindingComponent bindingComponent) {
        // Six slots: 0 is the ConstraintLayout root and 1 to 5 are its children.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewIds));
    }

    private CurrentConditionsBinding(final View view, final DataBindingComponent bindingComponent, final Object[] mapBindings) {
        super(
                bindingComponent, view,
                (ImageView) mapBindings[2],
                (ConstraintLayout) mapBindings[0],
                (LinearLayout) mapBindings[5],
                (TextView) mapBindings[3],
                (TextView) mapBindings[1]
        );
        // -1 keeps hasPendingBindings true until invalidateAll sets the flags to 2.
        this.mDirtyFlags = -1L;
        ((ImageView)this.iconView).setTag((Object)null);
        ((ConstraintLayout)this.rootLayout).setTag((Object)null);
        this.valueText = (TextView)mapBindings[4];
        this.valueText.setTag((Object)null);
        this.titleText.setTag((Object)null);
        ((TextView)super.subtitleView).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    // Flag bits: 0x1 item changed, 0x2 full rebind.
    @Override
    public final void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final HourlyItem hourlyItem = (HourlyItem) super.boundObject;
        String precipitation = null;
        int iconResId = 0;
        // Masking with 0x3 takes both the item bit 1 and the full-rebind bit 2, so for flags of 1
        // or 2, n2 is non-zero and all four views are rewritten.
        final long n2 = mDirtyFlags & 0x3L;
        CharSequence timeLabel;
        String temperatureText;
        if (n2 != 0L) {
            String temperature;
            // With no item the icon id stays 0 and every text starts as null before its suffix is
            // applied.
            if (hourlyItem != null) {
                iconResId = hourlyItem.getIconResId();
                precipitation = hourlyItem.getPrecipitation();
                timeLabel = hourlyItem.getTimeLabel();
                temperature = hourlyItem.getTemperature();
            } else {
                timeLabel = null;
                temperature = null;
            }
            // The precipitation is passed to D with a percent suffix and the temperature with a
            // degree-sign suffix; the views receive the results, not the raw values.
            precipitation = androidx.browser.browseractions.a.D(precipitation, "%");
            temperatureText = androidx.browser.browseractions.a.D(temperature, "\u00b0");
        } else {
            timeLabel = null;
            temperatureText = null;
        }
        if (n2 != 0x0L) {
            ((ImageView)this.iconView).setImageResource(iconResId);
            TextViewBindingAdapter.setText(this.valueText, precipitation);
            TextViewBindingAdapter.setText(this.titleText, temperatureText);
            TextViewBindingAdapter.setText((TextView)this.subtitleView, timeLabel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            // Slot 0 holds the HourlyItem registered in setVariable. Only change id 0 sets the
            // item bit; other ids return false.
            case 0: {
                final HourlyItem hourlyItem = (HourlyItem)o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Only variable id 6 is accepted. The item is registered in observation slot 0 before it
        // is stored in boundObject, and notifyPropertyChanged(6) tells listeners of this binding
        // that the variable changed.
        if (6 == n) {
            final HourlyItem hourlyItem = (HourlyItem)o;
            this.updateRegistration(0, hourlyItem);
            this.boundObject = hourlyItem;
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            this.notifyPropertyChanged(6);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
