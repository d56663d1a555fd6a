/*
 * Component that only keeps the AppComponent it was created from and implements three injector
 * interfaces without adding methods.
 */
package app.di;

import app.forecast.ui.ForecastInjector;

import injection.Injectable;

import lifecycle.ActivityFactory;

public final class ViewModelComponent implements ForecastInjector, ActivityFactory, Injectable {

    public final AppComponent parent;

    public ViewModelComponent(AppComponent parent) {
        this.parent = parent;
    }

}
