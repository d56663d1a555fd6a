/*
 * Binds a MaterialCardView card holding a TextView, and keeps an index and a CustomContentNativeAd
 * without showing either. The public constructor maps two slots, the card by tag and the text
 * through viewIds. It chains through the private constructor to the four-argument one, which hands
 * both views to WeatherCardBaseBinding. invalidateAll sets bit 4, onFieldChange bit 1, and
 * executeBindings only clears the flags.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.R;

import app.weather.items.CustomContentNativeAd;

public final class WeatherCardBinding extends WeatherCardBaseBinding {

    /**
     * Maps the card_view resource id to slot 1, the TextView. Slot 0 comes from its tag.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.card_view, 1);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 only marks a pass as pending, since executeBindings applies nothing.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Events from slot 0 with field id 0 set bit 1 and return true. Anything else returns
        // false.
        if (localFieldId != 0) {
            return false;
        }
        CustomContentNativeAd customContentNativeAd = (CustomContentNativeAd) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object value) {
        if (7 == variableId) {
            // The index and the ad are stored with no dirty bit and no rebind, so setting them
            // schedules no pass.
            this.index = (Integer) value;
            return true;
        } else if (6 != variableId) {
            return false;
        } else {
            this.ad = (CustomContentNativeAd) value;
            return true;
        }
    }

    /**
     * Takes the views directly. The private constructor chains here first and then sets the flags,
     * clears the card's tag, tags the root and invalidates.
     */
    public WeatherCardBinding(Object bindingComponent, View view, TextView textView, MaterialCardView materialCardView) {
        super(bindingComponent, view, textView, materialCardView);
    }

    /**
     * Binds native_ad_container_item: slot 0 is the card, slot 1 the text with id card_view.
     */
    public WeatherCardBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, viewIds));
    }

    private WeatherCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        this(bindingComponent, view, (TextView) bindings[1], (MaterialCardView) bindings[0]);
        // Set after the chained constructor returns. invalidateAll then narrows -1 to bit 4.
        this.dirtyFlags = -1L;
        ((MaterialCardView) this.cardView).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
