/*
 * Constructing an instance calls checkState on the given holder, then appends the instance to the
 * holder's listeners collection.
 */
package app.service;

import firebase.FirebaseAppHolder;

import com.google.android.gms.common.internal.Preconditions;

import java.util.HashMap;

public final class ListenerRegistration {

    public ListenerRegistration(FirebaseAppHolder firestore) {
        new HashMap<>();
        firestore.checkState();
        Preconditions.checkNotNull(this);
        firestore.listeners.add(this);
    }
}
