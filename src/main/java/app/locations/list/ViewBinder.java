/*
 * Fills the given view from one item; both arguments are non-null.
 */
package app.locations.list;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinder {

    void bind(@NonNull View view, @NonNull Object item);

}
