/*
 * Holds twelve ServiceProvider objects built on the same app-level component, which differ only in
 * their index, 0 to 11. The key list in AppComponent.createSubcomponent follows this order, so
 * provider n pairs with the n-th key there; for example, provider9 pairs with
 * app.news.NewsViewModel.
 */
package app.di;

import injection.Injectable;

import lifecycle.ViewModelMapping;

public final class ViewModelFactory implements ViewModelMapping, Injectable {

    public final ServiceProvider provider0;
    public final ServiceProvider provider1;
    public final ServiceProvider provider2;
    public final ServiceProvider provider3;
    public final ServiceProvider provider4;
    public final ServiceProvider provider5;
    public final ServiceProvider provider6;
    public final ServiceProvider provider7;
    public final ServiceProvider provider8;
    public final ServiceProvider provider9;
    public final ServiceProvider provider10;
    public final ServiceProvider provider11;

    public ViewModelFactory(AppComponent2 component, ActivityComponent activityComponent) {
        // Indexes must stay 0 to 11 in field order to keep the pairing with the twelve keys in
        // AppComponent.
        this.provider0 = new ServiceProvider(component, 0);
        this.provider1 = new ServiceProvider(component, 1);
        this.provider2 = new ServiceProvider(component, 2);
        this.provider3 = new ServiceProvider(component, 3);
        this.provider4 = new ServiceProvider(component, 4);
        this.provider5 = new ServiceProvider(component, 5);
        this.provider6 = new ServiceProvider(component, 6);
        this.provider7 = new ServiceProvider(component, 7);
        this.provider8 = new ServiceProvider(component, 8);
        this.provider9 = new ServiceProvider(component, 9);
        this.provider10 = new ServiceProvider(component, 10);
        this.provider11 = new ServiceProvider(component, 11);
    }

}
