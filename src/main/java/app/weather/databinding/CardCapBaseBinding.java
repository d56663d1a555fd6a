/*
 * Abstract parent of the card-cap bindings. It holds no views or variables and only passes the
 * component, root view and observable-slot count to ViewDataBinding.
 */
package app.weather.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardCapBaseBinding extends ViewDataBinding {
    public CardCapBaseBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
