/*
 * Orders one of four element types, chosen by `kind`, with `context` supplying whatever extra data
 * that ordering needs. For buttons it is the toggle group, for threads it is the reference thread,
 * and for locations it is a delegate comparator applied to names.
 */
package app.session

import android.view.ViewGroup
import app.ranking.Rank
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.belmerix.weather.lib.model.ForecastLocation
import java.util.Comparator

class SortComparator<T : Any>(val context: Any?, val kind: Int) : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: T, o2: T): Int {
        // Kind 0, and any kind above 3, uses the location-name ordering.
        return when (kind) {
            1 -> {
                val b1 = o1 as MaterialButton
                val b2 = o2 as MaterialButton
                // Boolean compareTo places false before true, so unchecked buttons sort ahead of
                // checked ones.
                var result = b1.isChecked.compareTo(b2.isChecked)
                // Equal checked states fall back to pressed state (unpressed first), then child
                // position, so distinct buttons in one group never compare equal.
                if (result == 0) {
                    result = b1.isPressed.compareTo(b2.isPressed)
                    if (result == 0) {
                        val group: ViewGroup = context as MaterialButtonToggleGroup
                        result = group.indexOfChild(b1).compareTo(group.indexOfChild(b2))
                    }
                }
                result
            }
            2 -> {
                val b1 = o1 as Rank
                val b2 = o2 as Rank
                // This subtracts the two orders, so order 3 against order 5 gives -2 and puts the
                // first rank ahead.
                b1.order - b2.order
            }
            3 -> {
                val t1 = o1 as Thread?
                val t2 = o2 as Thread?
                // The reference thread sorts last; the others by name, descending.
                if (t1 == t2) {
                    // This also covers two nulls.
                    0
                } else {
                    val current = context as Thread?
                    when {
                        // If context is null, the null thread is the one treated as the reference
                        // and sorts last. For other threads, the swapped arguments give descending
                        // names: "b" against "a" calls compareValues("a", "b"), which is negative,
                        // so "b" comes first.
                        t1 == current -> 1
                        t2 == current -> -1
                        else -> compareValues(t2?.name, t1?.name)
                    }
                }
            }
            else ->
                (context as Comparator<Any?>).compare((o1 as ForecastLocation).name, (o2 as ForecastLocation).name)
        }
    }
}
