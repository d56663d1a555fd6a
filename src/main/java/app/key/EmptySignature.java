package app.key;

import key.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    /**
     * Stateless, so one shared instance serves every use.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) { }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
