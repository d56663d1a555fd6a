package com.belmerix.weather.api.model

import java.io.Serializable

/**
 * Common supertype of the hurricane response classes. They are Serializable so a storm can travel
 * in an Intent extra ("storm").
 */
interface HurricaneModel : Serializable
