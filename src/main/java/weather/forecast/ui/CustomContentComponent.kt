package weather.forecast.ui

/**
 * Injector of CustomContentActivity: the activity component (app.di.AppComponent) implements it, and
 * app.location2.ActivityInjector checks for it before setting the activity's members.
 */
interface CustomContentComponent
