/*
 * Gson type token that carries the generic List<GeocodeResult> type for parsing.
 */
package com.belmerix.weather.lib.data

import com.google.gson.reflect.TypeToken
import com.belmerix.weather.api.model.GeocodeResult

@Suppress("UnstableApiUsage")
class GeocodeResultListType : TypeToken<List<GeocodeResult>>()
