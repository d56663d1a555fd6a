/*
 * Pairs an AdBlock with a Context in one holder whose final fields keep both exactly as given.
 */
package app.ads;

import android.content.Context;

import com.belmerix.ads.block.AdBlock;

public final class AdBlockHolder {

    public final AdBlock adBlock;
    public final Context context;

    public AdBlockHolder(AdBlock adBlock, Context context) {
        this.adBlock = adBlock;
        this.context = context;
    }

}
