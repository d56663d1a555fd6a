/*
 * Provider whose get() builds a new ActivityHolder on every call and never reuses one.
 */
package app.di;

import inject.Provider;

import lifecycle.ActivityHolder;

public final class ActivityHolderProvider implements Provider {

    @Override
    public final Object get() {
        return new ActivityHolder();
    }

}
