/*
 * Static lookup from integer ids 0 to 9 to binding variable names, filled once when the class is
 * first loaded.
 */
package app.di;

import android.util.SparseArray;

public abstract class BindingKeys {

    /**
     * Capacity 10 fits the ten entries, and the ids are contiguous, so id n gives the n-th name;
     * for example, 9 gives viewModel.
     */
    public static final SparseArray keyNames = new SparseArray<>(10);

    static {
        keyNames.put(0, "_all");
        keyNames.put(1, "activity");
        keyNames.put(2, "adapter");
        keyNames.put(3, "callbacks");
        keyNames.put(4, "emptyText");
        keyNames.put(5, "listItemCallbacks");
        keyNames.put(6, "listItemData");
        keyNames.put(7, "listItemPosition");
        keyNames.put(8, "listener");
        keyNames.put(9, "viewModel");
    }

}
