/*
 * Binds a toolbar screen with a LinearLayout container and no view properties to update. The
 * public constructor maps four views: the root by tag, and the app bar, toolbar and container
 * through viewIds. The private constructor passes the container and toolbar to
 * ToolbarContainerBinding. Nothing is set on the container here. executeBindings only clears the
 * flag that invalidateAll set.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.weather.lib.R;
import com.belmerix.weather.lib.activity.settings.AppWidgetsPreviewActivity;

public final class SettingsPreviewBinding extends ToolbarContainerBinding {

    /**
     * Maps ids to slots 1 to 3. Slot 0, the root, is found by its tag.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_layout, 1);
        sparseIntArray.put(R.id.toolbar, 2);
        sparseIntArray.put(R.id.container, 3);
    }

    public SettingsPreviewBinding(View view, DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, (ViewDataBinding.IncludedLayouts) null, viewIds));
    }

    // Takes the views found by mapBindings in the public constructor.
    private SettingsPreviewBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, (LinearLayout) mapBindings[3], (Toolbar) mapBindings[2]);
        // -1 keeps a rebind pending until invalidateAll replaces it with bit 2.
        this.dirtyFlags = -1L;
        AppBarLayout appBarLayout = (AppBarLayout) mapBindings[1];
        ((CoordinatorLayout) mapBindings[0]).setTag(null);
        // Stores this binding on the root after the root's plain tag was cleared.
        setRootTag(view);
        invalidateAll();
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
            // Bit 2 is the only flag this class sets. Since executeBindings applies nothing, the
            // flag only affects hasPendingBindings.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Id 1 must be an AppWidgetsPreviewActivity or the cast throws. It is reported handled but
        // not stored. Any other id returns false.
        if (1 == variableId) {
            AppWidgetsPreviewActivity activity = (AppWidgetsPreviewActivity) value;
            return true;
        }
        return false;
    }
}
