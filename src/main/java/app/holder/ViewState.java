/*
 * Holds an ActionRunner cast to View, plus an attached flag and counter starting at false and 0.
 */
package app.holder;

import android.view.View;

public final class ViewState {

    public final View view;
    public boolean attached = false;
    public int count = 0;

    public ViewState(ActionRunner runner) {
        // The runner must be a View subclass, otherwise this cast throws ClassCastException.
        this.view = (View) runner;
    }
}
