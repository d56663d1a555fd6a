// Stand-in for GDPRCustomTexts of the GDPR dialog library (com.michaelflisar:gdprdialog), which is
// not served: texts that replace the dialog's own, each as a string resource id (-1: none) or a
// text (null: none). Parcelled in the order app.parcel.TypedParcelCreator (kind 2) reads.
package com.michaelflisar.gdprdialog;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

public class GDPRCustomTexts implements Parcelable {

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(2);

    // five resource id / text pairs
    public int c;
    public String d;
    public int e;
    public String f;
    public int g;
    public String h;
    public int i;
    public String j;
    public int k;
    public String l;

    /**
     * No custom texts.
     */
    public GDPRCustomTexts() {
        c = -1;
        d = null;
        e = -1;
        f = null;
        g = -1;
        h = null;
        i = -1;
        j = null;
        k = -1;
        l = null;
    }

    /**
     * Leaves every field for the caller to set (the parcel reader does).
     */
    public GDPRCustomTexts(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(c);
        dest.writeString(d);
        dest.writeInt(e);
        dest.writeString(f);
        dest.writeInt(g);
        dest.writeString(h);
        dest.writeInt(i);
        dest.writeString(j);
        dest.writeInt(k);
        dest.writeString(l);
    }
}
