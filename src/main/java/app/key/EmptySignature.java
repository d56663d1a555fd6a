/*
 * A Glide Key that writes nothing into the disk cache digest and is shared through INSTANCE;
 * equality is by identity.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) { }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
