// Stand-in for GDPRSetup of the GDPR dialog library (com.michaelflisar:gdprdialog), which is not
// served: the options of the consent check and dialog, as public fields under the names the app
// uses. Its callers (DeferredInitializer, TypedParcelCreator) set every field after construction.
// Parcelled in the order app.parcel.TypedParcelCreator (kind 4) reads.
package com.michaelflisar.gdprdialog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.TypedParcelCreator;
import utils.GdprOption;

public class GDPRSetup implements Parcelable {

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(4);

    // privacy policy link
    public String c;
    public boolean d;
    // e, f: when either is set, a stored "no consent" is accepted without asking again
    public boolean e;
    public boolean f;
    // networks named in the dialog
    public GDPRNetwork[] g;
    public boolean h;
    public boolean i;
    public boolean j;
    // location checks run before asking, in order
    public GdprOption[] k;
    public boolean l;
    public boolean m;
    // theme of the dialog (style resource id)
    public int n;
    public boolean o;
    // with k, decides whether the location checks run
    public ArrayList<String> p;
    public boolean q;
    public GDPRCustomTexts r;
    // s, t: times in milliseconds
    public int s;
    public int t;

    public GDPRSetup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
        dest.writeByte((byte) (d ? 1 : 0));
        dest.writeByte((byte) (e ? 1 : 0));
        dest.writeByte((byte) (f ? 1 : 0));
        dest.writeParcelableArray(g, flags);
        dest.writeByte((byte) (h ? 1 : 0));
        dest.writeByte((byte) (i ? 1 : 0));
        dest.writeByte((byte) (j ? 1 : 0));
        // a count, then the ordinals; no array at all for a count of 0
        dest.writeInt(k.length);
        if (k.length > 0) {
            int[] ordinals = new int[k.length];
            for (int index = 0; index < k.length; index++) {
                ordinals[index] = k[index].ordinal();
            }
            dest.writeIntArray(ordinals);
        }
        dest.writeByte((byte) (l ? 1 : 0));
        dest.writeByte((byte) (m ? 1 : 0));
        dest.writeInt(n);
        dest.writeByte((byte) (o ? 1 : 0));
        dest.writeStringList(p);
        dest.writeInt(s);
        dest.writeInt(t);
        dest.writeByte((byte) (q ? 1 : 0));
        dest.writeParcelable(r, flags);
    }
}
