/*
 * Holds one place record whose fields Gson can fill through the serialized names. toAddress
 * converts the record to an android.location.Address. writeToParcel flattens all twelve fields
 * into a parcel in a fixed order.
 */
package com.belmerix.launcher3.location;

import app.parcel.TypedParcelCreator;

import android.location.Address;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class LocationResult implements Parcelable {
    @SerializedName("id") public long id;
    @SerializedName("name") public String name;
    @SerializedName("asciiName") public String asciiName;
    @SerializedName("countryCode") public String countryCode;
    @SerializedName("countryName") public String countryName;
    @SerializedName("area1Code") public String area1Code;
    @SerializedName("area1Name") public String area1Name;
    @SerializedName("postCode") public String postCode;
    @SerializedName("latitude") public double latitude;
    @SerializedName("longitude") public double longitude;
    @SerializedName("timeZone") public String timeZone;
    @SerializedName("popSize") public long popSize;

    public LocationResult() {}

    public LocationResult(int i) {}

    public final Address toAddress() {
        // Uses the device default locale. name becomes the locality and area1Name the admin area;
        // asciiName and area1Code are not copied.
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setPostalCode(postCode);
        address.setCountryCode(countryCode);
        address.setCountryName(countryName);
        address.setLocality(name);
        address.setAdminArea(area1Name);
        Bundle extras = new Bundle();
        // id and popSize are stored as floats, which hold integers exactly only up to 2^24; for
        // example, an id of 123456789 is stored as 123456792.
        extras.putFloat("id", id);
        extras.putFloat("popSize", popSize);
        extras.putString("timezone", timeZone);
        address.setExtras(extras);
        return address;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declarations: area1 fields come before country
        // fields, and popSize before the coordinates. A reader must read the same types in this
        // same order, or every later field shifts.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(asciiName);
        dest.writeString(area1Code);
        dest.writeString(area1Name);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(postCode);
        dest.writeLong(popSize);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(timeZone);
    }

    /**
     * The raw cast adapts the untyped creator to the declared generic type, which is why the
     * unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LocationResult> CREATOR = (Parcelable.Creator) new TypedParcelCreator(7);
}
