/*
 * Activity-level component that keeps the app-level component it was built from and a Provider
 * wrapping an ActivityHolderProvider; it adds no methods of its own.
 */
package app.di;

import inject.Provider;
import inject.Providers;

import injection.Injectable;

import managers.FragmentInjector;
import managers.ServiceInjector;

import retained.ActivityInjector;

public final class ActivityComponent
        implements ActivityInjector, FragmentInjector, ServiceInjector, Injectable {

    public final ActivityComponent self = this;
    public final AppComponent2 appModule;
    public final Provider provider;

    public ActivityComponent(AppComponent2 appModule) {
        this.appModule = appModule;
        this.provider = Providers.provider(new ActivityHolderProvider());
    }

}
