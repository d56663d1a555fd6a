package weather.forecast.ui

/**
 * Injector of LocationPreviewActivity: the activity component (app.di.AppComponent) implements it, and
 * app.location2.ActivityInjector checks for it before setting the activity's members.
 */
interface LocationPreviewComponent
