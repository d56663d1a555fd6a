package locationselect

import app.locations.list.LocationAdapter
import app.locations.list.ViewBinder
import com.belmerix.launcher3.activity.PlacesOverlayActivity

/**
 * The place suggestions of PlacesOverlayActivity, one line per LocationResult; a tapped row goes
 * to the binder.
 */
class PlacesAdapter(activity: PlacesOverlayActivity, binder: ViewBinder) :
    LocationAdapter(activity, binder)
