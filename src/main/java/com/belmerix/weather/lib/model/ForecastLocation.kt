/*
 * A saved location row for the Room table, also passable between Android components as a
 * Parcelable, holding coordinates, a display name and cached geocode, forecast and air pollution
 * payloads. The companion's column and table constants feed the entity annotations, so renaming
 * one changes the stored schema. createFromAddress turns an Android Address into a new unsaved
 * location by picking a readable name from its fields.
 */
package com.belmerix.weather.lib.model

import android.location.Address
import android.os.Parcelable
import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.belmerix.weather.api.model.AirPollutionData
import com.belmerix.weather.api.model.GeocodeResult
import com.belmerix.weather.api.model.OneCallForecast
import kotlinx.parcelize.Parcelize

@Parcelize()
@Entity(
	tableName = ForecastLocation.TABLE_NAME,
	indices = [ Index(ForecastLocation.COLUMN_NAME) ]
)
data class ForecastLocation(
	@PrimaryKey(autoGenerate = true)@ColumnInfo(name = ForecastLocation.COLUMN_ID) var id : Long = 0L,
	@ColumnInfo(name = ForecastLocation.COLUMN_NAME) var name : String? = null,
	@ColumnInfo(name = ForecastLocation.COLUMN_LAT) var lat : Double = 0.0,
	@ColumnInfo(name = ForecastLocation.COLUMN_LON) var lon : Double = 0.0,
	@ColumnInfo(name = ForecastLocation.COLUMN_GEOCODE) var geocode : ArrayList<GeocodeResult>? = null,
	@ColumnInfo(name = ForecastLocation.COLUMN_FORECAST) var forecast : OneCallForecast? = null,
	@ColumnInfo(name = ForecastLocation.COLUMN_AIR_POLLUTION) var airPollution: AirPollutionData? = null,
	@ColumnInfo(name = ForecastLocation.COLUMN_UPDATED_AT) var updatedAt : Long = 0L,
	@ColumnInfo(name = ForecastLocation.COLUMN_REMOVABLE) var isRemovable : Boolean = true
) : Parcelable {
	
	companion object {
		const val TABLE_NAME = "forecast_location"
		const val COLUMN_ID = "id"
		const val COLUMN_NAME = "name"
		const val COLUMN_LAT = "lat"
		const val COLUMN_LON = "lon"
		const val COLUMN_GEOCODE = "geocode"
		const val COLUMN_FORECAST = "forecast"
		const val COLUMN_AIR_POLLUTION = "airPollution"
		const val COLUMN_UPDATED_AT = "updatedAt"
		const val COLUMN_REMOVABLE = "removable"
		
		@JvmStatic
		fun createFromAddress(address: Address): ForecastLocation {
			val lat = address.latitude
			val lon = address.longitude
			val locality = address.locality
			val subLocality = address.subLocality
			val adminArea = address.adminArea
			val subAdminArea = address.subAdminArea
			val countryName = address.countryName
			val locationName: String?
			val parts: Array<String?>
			
			// For example, locality "Springfield" with adminArea "IL" gives "Springfield, IL".
			// With adminArea "12", the first three branches fail and the name falls to locality
			// plus countryName.
			if (!TextUtils.isEmpty(locality) && !TextUtils.isEmpty(adminArea) && !TextUtils.isDigitsOnly(adminArea)) {
				parts = arrayOf(locality, adminArea)
				locationName = String.format("%s, %s", *parts)
			} else if (!TextUtils.isEmpty(subLocality) && !TextUtils.isEmpty(adminArea) && !TextUtils.isDigitsOnly(adminArea)) {
				parts = arrayOf(subLocality, adminArea)
				locationName = String.format("%s, %s", *parts)
			} else if (!TextUtils.isEmpty(subAdminArea) && !TextUtils.isEmpty(adminArea) && !TextUtils.isDigitsOnly(adminArea)) {
				parts = arrayOf(subAdminArea, adminArea)
				locationName = String.format("%s, %s", *parts)
			} else if (!TextUtils.isEmpty(locality) && !TextUtils.isEmpty(countryName)) {
				parts = arrayOf(locality, countryName)
				locationName = String.format("%s, %s", *parts)
			} else if (!TextUtils.isEmpty(subLocality) && !TextUtils.isEmpty(countryName)) {
				parts = arrayOf(subLocality, countryName)
				locationName = String.format("%s, %s", *parts)
			} else if (!TextUtils.isEmpty(adminArea) && !TextUtils.isEmpty(countryName)) {
				parts = arrayOf(adminArea, countryName)
				locationName = String.format("%s, %s", *parts)
			} else if (!TextUtils.isEmpty(subAdminArea) && !TextUtils.isEmpty(countryName)) {
				parts = arrayOf(subAdminArea, countryName)
				locationName = String.format("%s, %s", *parts)
			} else {
				// When countryName is null or empty, the name stays null or empty.
				locationName = countryName
			}
			
			// Only name and coordinates are set, so id 0, isRemovable true and empty caches come
			// from the defaults.
			return ForecastLocation(
				name = locationName,
				lat = lat, lon = lon,
			)
		}
	}
	
}
