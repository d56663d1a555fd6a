package view.appbar;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar$Behavior;

public final class OneShotLayoutListener implements View.OnLayoutChangeListener {
    public final BottomAppBar$Behavior behavior;

    public OneShotLayoutListener(BottomAppBar$Behavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        androidx.browser.browseractions.a.A(this.behavior.d.get());
        // Unregisters after the first layout change, so the call above runs at most once per
        // registration.
        view.removeOnLayoutChangeListener(this);
    }
}
