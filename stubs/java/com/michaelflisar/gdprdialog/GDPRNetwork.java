// Stand-in for GDPRNetwork of the GDPR dialog library (com.michaelflisar:gdprdialog), which is not
// served: one ad or analytics network named in the consent dialog, with only the members the app
// uses. Parcelled in the order app.parcel.TypedParcelCreator (kind 3) reads.
package com.michaelflisar.gdprdialog;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.TypedParcelCreator;

public class GDPRNetwork implements Parcelable {

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(3);

    // name
    public String c;
    // privacy policy link
    public String d;
    // what the network uses the data for (text of a purpose string)
    public String e;
    // true when the network passes data on to partners, listed at i
    public boolean f;
    // true for an ad network
    public boolean g;
    // partners
    public ArrayList<GDPRSubNetwork> h;
    // link to the list of partners
    public String i;

    public GDPRNetwork() {
    }

    public GDPRNetwork(Context context, String name, String link, int purposeRes, boolean isAdNetwork) {
        c = name;
        d = link;
        e = context.getString(purposeRes);
        f = false;
        g = isAdNetwork;
        h = new ArrayList<>();
        i = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(e);
        dest.writeByte((byte) (f ? 1 : 0));
        dest.writeByte((byte) (g ? 1 : 0));
        dest.writeInt(h.size());
        for (GDPRSubNetwork subNetwork : h) {
            dest.writeParcelable(subNetwork, flags);
        }
        dest.writeString(i);
    }
}
