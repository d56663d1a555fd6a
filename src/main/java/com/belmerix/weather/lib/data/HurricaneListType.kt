/*
 * Gson type token that carries the generic List<HurricaneResponse.Hurricane> type for parsing.
 */
package com.belmerix.weather.lib.data

import com.google.gson.reflect.TypeToken
import com.belmerix.weather.api.model.HurricaneResponse

@Suppress("UnstableApiUsage")
class HurricaneListType : TypeToken<List<HurricaneResponse.Hurricane>>()
