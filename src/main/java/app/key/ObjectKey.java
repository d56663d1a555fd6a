/*
 * A Glide Key wrapping one object. equals and hashCode delegate to that object, while the disk
 * cache digest is fed the bytes of its toString in Key.CHARSET, so memory matching and disk
 * matching follow different rules.
 */
package app.key;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.d_2;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(Object object) {
        d_2.e(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two objects with the same toString give the same digest input even when equals says they
        // differ.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + '}';
    }
}
