/*
 * Subclasses the AndroidX FileProvider unchanged, giving the app its own provider class.
 */
package com.belmerix.weather.lib.providers

import androidx.core.content.FileProvider

class WeatherFileProvider : FileProvider()
