/*
 * Binds the map overlay. The constructor places the mapped views into the base fields, and
 * executeBindings attaches one ClickListener to each of three icons on a full invalidate. onClick
 * turns the callback id into locateUser, zoomIn or zoomOut on the presenter. setPresenter only
 * stores the presenter, sets bit 1 and requests a rebind; because the presenter is read when a
 * click happens, no listener needs to be reattached when it changes.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.weather.map.MapControlsListener;
import app.weather.ui.ClickHandler;
import app.weather.ui.ClickListener;
import com.belmerix.weather.lib.activity.map.view.CloudinessMapLegendView;
import com.belmerix.weather.lib.activity.map.view.PrecipitationMapLegendView;
import com.belmerix.weather.lib.activity.map.view.TemperatureMapLegendView;
import com.belmerix.weather.lib.activity.map.view.WindSpeedMapLegendView;

public final class MapScreenBinding extends MapOverlayBinding implements ClickHandler {
   public static final SparseIntArray sViewIds = new SparseIntArray();
   /**
    * Bit 1 is the presenter and bit 2 a full invalidate; -1 holds until the constructor's
    * invalidateAll sets 2.
    */
   public long mDirtyFlags = -1L;
   public final ClickListener mCallback3;
   public final ClickListener mCallback1;
   public final ClickListener mCallback2;

   static {
      // Eight ids fill slots 4 to 11; slots 1 to 3, the three clickable icons, and slot 0, the
      // root, have no id entry.
      sViewIds.put(2131362907, 4);
      sViewIds.put(2131362735, 5);
      sViewIds.put(2131362114, 6);
      sViewIds.put(2131363015, 7);
      sViewIds.put(2131362397, 8);
      sViewIds.put(2131362396, 9);
      sViewIds.put(2131362395, 10);
      sViewIds.put(2131363008, 11);
   }

   public MapScreenBinding(View view, DataBindingComponent component) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 12, (ViewDataBinding.IncludedLayouts)null, sViewIds));
   }

   private MapScreenBinding(DataBindingComponent component, View view, Object[] bindings) {
      // For example, slot 1 becomes rightIcon, slots 2 and 3 become bottomLeftIcon and
      // bottomRightIcon, and slot 10 becomes the spinner.
      super(component, view, (CloudinessMapLegendView)bindings[6], (Spinner)bindings[10], (ImageView)bindings[8], (ImageView)bindings[1], (PrecipitationMapLegendView)bindings[5], (TemperatureMapLegendView)bindings[4], (ImageView)bindings[11], (WindSpeedMapLegendView)bindings[7], (ImageView)bindings[2], (ImageView)bindings[3]);
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      this.rightIcon.setTag((Object)null);
      this.bottomLeftIcon.setTag((Object)null);
      this.bottomRightIcon.setTag((Object)null);
      this.setRootTag(view);
      // Callback ids 1, 2 and 3 are attached to rightIcon, bottomLeftIcon and bottomRightIcon in
      // executeBindings.
      this.mCallback3 = new ClickListener(this, 3);
      this.mCallback1 = new ClickListener(this, 1);
      this.mCallback2 = new ClickListener(this, 2);
      this.invalidateAll();
   }

   @Override
   public final void onClick(int callbackId, View view) {
      MapControlsListener presenter;
      switch(callbackId) {
      case 1:
         presenter = this.presenter;
         // With no presenter set, a click does nothing.
         if (presenter != null) {
            presenter.locateUser();
         }
         break;
      case 2:
         presenter = this.presenter;
         if (presenter != null) {
            presenter.zoomIn(view);
         }
         break;
      case 3:
         presenter = this.presenter;
         if (presenter != null) {
            presenter.zoomOut(view);
         }
      }

   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Bit 1 alone does not reach this branch: after setPresenter the flags are 1, 1 & 2 is 0,
      // and the listeners stay as they were.
      if ((dirtyFlags & 2L) != 0L) {
         this.rightIcon.setOnClickListener(this.mCallback1);
         this.bottomLeftIcon.setOnClickListener(this.mCallback2);
         this.bottomRightIcon.setOnClickListener(this.mCallback3);
      }

   }

   @Override
   public final void setPresenter(MapControlsListener presenter) {
      this.presenter = presenter;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(8);
      super.requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Only id 8, the presenter, is accepted; it is also the id notified in setPresenter.
      if (8 == variableId) {
         this.setPresenter((MapControlsListener)variable);
         return true;
      } else {
         return false;
      }
   }
}
