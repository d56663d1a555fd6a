/*
 * Binding for the open-ad screen, built once from the inflated root. It exposes three child views
 * as public final fields found through their ids. Because the layout holds no expressions,
 * rebinding never changes a view and there is never pending work. Callers use the fields directly;
 * setVariable refuses every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.applovin.lib.R;

/**
 * Binding of layout ads_activity_activity_open_ad (ActivityOpenAdActivity): the title, the ad
 * container and the continue button. The layout has no variables.
 */
public class AdsActivityActivityOpenAdBindingImpl extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the children
     * take 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.open_ad_title, 1);
        sViewsWithIds.put(R.id.open_ad_container, 2);
        sViewsWithIds.put(R.id.open_ad_continue, 3);
    }

    public final TextView titleText;
    public final FrameLayout adContainer;
    public final Button continueButton;

    public AdsActivityActivityOpenAdBindingImpl(View view, DataBindingComponent bindingComponent) {
        // Four slots: the root plus the three ids above. Slot 1, for example, receives the view
        // with id open_ad_title.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private AdsActivityActivityOpenAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast matches the slot numbers in sViewsWithIds. Changing a view's type in the
        // layout needs the matching field type here.
        this.titleText = (TextView) bindings[1];
        this.adContainer = (FrameLayout) bindings[2];
        this.continueButton = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Ties the binding to its root, so the binding can later be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass that runs the empty executeBindings; no dirty flags are kept.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since no variable or expression can become stale.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id: the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
