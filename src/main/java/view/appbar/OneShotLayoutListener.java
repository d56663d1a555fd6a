package view.appbar;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class OneShotLayoutListener implements View.OnLayoutChangeListener {
    public final BottomAppBar.Behavior behavior;

    public OneShotLayoutListener(BottomAppBar.Behavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The value handed to a.A is not used further; Material keeps the bar reference of its
        // behavior private (no public getter), so the behavior itself is handed over.
        androidx.browser.browseractions.a.A(this.behavior);
        // Unregisters after the first layout change, so the call above runs at most once per
        // registration.
        view.removeOnLayoutChangeListener(this);
    }
}
