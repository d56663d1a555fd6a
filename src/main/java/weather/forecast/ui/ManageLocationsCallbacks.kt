package weather.forecast.ui

import app.adapter.ItemAdapter
import com.belmerix.weather.lib.activity.ManageLocationsActivity

/**
 * The list of saved locations on ManageLocationsActivity: section headers and location cards. The
 * activity is the item handler, so every card gets it as its host (LocationActions).
 */
class ManageLocationsCallbacks(activity: ManageLocationsActivity) : ItemAdapter(activity)
