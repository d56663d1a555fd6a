/*
 * Binds a CurrentWeatherItem2 to a weather-detail layout. The constructor resolves the views into
 * slots and calls invalidateAll. setVariable stores the item and marks it dirty, and
 * executeBindings later copies the item's texts and icon into the views. These calls share state
 * only through mDirtyFlags, which the setters and change callbacks set under a lock and
 * executeBindings reads and clears. The subtitle label depends on no variable and is written only
 * on a full rebind.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.weather.items.CurrentWeatherItem2;

public final class ConditionDetailBinding extends ConditionDetailBindingBase {

    /**
     * Maps a view ID from the layout to the slot of the array that mapBindings fills, for views
     * the layout reaches only by ID; slots 9 to 11 are filled this way.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(2131362905, 9);
        sViewIds.put(2131362909, 10);
        sViewIds.put(2131362911, 11);
    }


    /**
     * Pending-change bits; the -1 set in the constructor keeps hasPendingBindings true until
     * invalidateAll replaces it.
     */
    public long mDirtyFlags;

    public final TextView titleText;
    public final TextView subtitleText;

    public ConditionDetailBinding(final View view, final DataBindingComponent bindingComponent) {
        // 12 is the slot count, so the array has indexes 0 to 11; slot 0 holds the LinearLayout
        // root and the higher slots hold the child views.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewIds));
    }

    private ConditionDetailBinding(final View view, final DataBindingComponent bindingComponent, final Object[] mapBindings) {
        super(
                bindingComponent, view,
                (TextView) mapBindings[4],
                (ImageView) mapBindings[2],
                (TextView) mapBindings[3],
                (TextView) mapBindings[6],
                (TextView) mapBindings[7],
                (TextView) mapBindings[8],
                (LinearLayout) mapBindings[11]
        );
        this.mDirtyFlags = -1L;
        final TextView textView = (TextView)mapBindings[4];
        final ImageView imageView = (ImageView)mapBindings[2];
        final TextView textView2 = (TextView)mapBindings[3];
        final TextView textView3 = (TextView)mapBindings[6];
        final LinearLayout linearLayout = (LinearLayout)mapBindings[9];
        final TextView textView4 = (TextView)mapBindings[7];
        final LinearLayout linearLayout2 = (LinearLayout)mapBindings[10];
        final TextView textView5 = (TextView)mapBindings[8];
        final LinearLayout linearLayout3 = (LinearLayout)mapBindings[11];
        this.mainInfoText.setTag((Object)null);
        this.conditionIcon.setTag((Object)null);
        ((LinearLayout)mapBindings[0]).setTag((Object)null);
        this.titleText = (TextView)mapBindings[1];
        this.titleText.setTag((Object)null);
        this.subtitleText = (TextView)mapBindings[5];
        this.subtitleText.setTag((Object)null);
        this.currentTempText.setTag((Object)null);
        this.feelsLikeTempText.setTag((Object)null);
        this.highTempText.setTag((Object)null);
        this.lowTempText.setTag((Object)null);
        this.setRootTag(view);
        // Runs last, after every view field is assigned, because it schedules a rebind that reads
        // those fields.
        this.invalidateAll();
    }

    // Flag bits: 0x1 item changed, 0x2 full rebind.
    @Override
    public final void executeBindings() {
        final long mDirtyFlags;
        // The flags are read and cleared in one locked step, so a change flagged while the views
        // are being written sets a new bit and gets its own rebind instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final CurrentWeatherItem2 currentItem = (CurrentWeatherItem2) super.item;
        String highTemp = null;
        String mainInfo = null;
        String feelsLikeTemp = null;
        String currentTemp = null;
        String lowTemp = null;
        String locationName = null;
        Integer conditionIconRes = null;
        // n keeps the item bit and the full-rebind bit. After invalidateAll the flags are 2 and n
        // is 2; after setVariable the flags are 1 and n is 1. Either way every item-driven view is
        // refreshed.
        final long n = mDirtyFlags & 0x3L;
        int safeUnbox = 0;
        if (n != 0L) {
            // A null item leaves each text null and the icon id null, which safeUnbox turns into
            // 0.
            if (currentItem != null) {
                highTemp = currentItem.getHighTemp();
                conditionIconRes = currentItem.getConditionIconRes();
                feelsLikeTemp = currentItem.getFeelsLikeTemp();
                mainInfo = currentItem.getMainInfo();
                currentTemp = currentItem.getCurrentTemp();
                lowTemp = currentItem.getLowTemp();
                locationName = currentItem.getLocationName();
            }
            safeUnbox = ViewDataBinding.safeUnbox(conditionIconRes);
        }
        if (n != 0L) {
            TextViewBindingAdapter.setText(this.mainInfoText, mainInfo);
            this.conditionIcon.setImageResource(safeUnbox);
            TextViewBindingAdapter.setText(this.titleText, locationName);
            TextViewBindingAdapter.setText(this.currentTempText, currentTemp);
            TextViewBindingAdapter.setText(this.feelsLikeTempText, feelsLikeTemp);
            TextViewBindingAdapter.setText(this.highTempText, highTemp);
            TextViewBindingAdapter.setText(this.lowTempText, lowTemp);
            // The content description mirrors the main info text and is only set when the build
            // SDK level is 4 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.conditionIcon.setContentDescription((CharSequence)mainInfo);
            }
        }
        // The subtitle comes from a string resource plus a colon and needs no item, so only the
        // full-rebind bit 0x2 writes it; after setVariable alone (flags 1) it is skipped.
        if ((mDirtyFlags & 0x2L) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleText, this.subtitleText.getResources().getString(2131886393) + ":");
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
            // Replaces the flags with the full-rebind bit rather than ORing it in; executeBindings
            // treats that bit as covering every view.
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
            // Local slot 0 is the item registered in setVariable. Only change id 0 marks the item
            // dirty; any other property id returns false and causes no rebind.
            case 0: {
                final CurrentWeatherItem2 currentWeatherItem2 = (CurrentWeatherItem2)o;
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
        boolean b;
        // Variable id 6 is the only one taken. The item is registered for observation in slot 0
        // before it is stored, so its later changes reach onFieldChange; any other id returns
        // false.
        if (6 == n) {
            final CurrentWeatherItem2 currentWeatherItem2 = (CurrentWeatherItem2)o;
            this.updateRegistration(0, currentWeatherItem2);
            super.item = currentWeatherItem2;
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            this.notifyPropertyChanged(6);
            super.requestRebind();
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }
}
