/*
 * Abstract Toolbar that implements CoordinatorLayout.AttachedBehavior, so subclasses supply the
 * behavior a CoordinatorLayout parent attaches.
 */
package view.appbar;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class BehaviorToolbar extends Toolbar implements CoordinatorLayout.AttachedBehavior {
    public static final int DEFAULT_VALUE = 0;

    protected BehaviorToolbar(Context context) {
        super(context);
    }
}
