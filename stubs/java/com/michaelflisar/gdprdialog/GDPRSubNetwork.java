// Stand-in for GDPRSubNetwork of the GDPR dialog library (com.michaelflisar:gdprdialog), which is
// not served: a partner of a network, with only the members the app uses. Parcelled in the order
// app.parcel.TypedParcelCreator (kind 5) reads.
package com.michaelflisar.gdprdialog;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

public class GDPRSubNetwork implements Parcelable {

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(5);

    // name
    public String c;
    // privacy policy link
    public String d;

    public GDPRSubNetwork() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
        dest.writeString(d);
    }
}
