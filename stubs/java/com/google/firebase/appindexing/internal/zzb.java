// Stand-in for the metadata object of Firebase App Indexing actions (com.google.firebase.appindexing,
// not served). app.parcel.TypedParcelCreator (kind 0) rebuilds it from a safe parcel; only that
// constructor is used, and it keeps the six fields as read.
package com.google.firebase.appindexing.internal;

public final class zzb {

    public final int status;
    public final boolean firstFlag;
    public final String firstText;
    public final String secondText;
    public final byte[] bytes;
    public final boolean secondFlag;

    public zzb(int status, boolean firstFlag, String firstText, String secondText, byte[] bytes,
            boolean secondFlag) {
        this.status = status;
        this.firstFlag = firstFlag;
        this.firstText = firstText;
        this.secondText = secondText;
        this.bytes = bytes;
        this.secondFlag = secondFlag;
    }
}
