/*
 * Returns the activity's default view-model creation extras each time it is invoked, whatever the
 * index.
 */
package app.location2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val activity: ComponentActivity,
    private val index: Int
) : () -> (CreationExtras) {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
