package app.location2

/**
 * Injector of LocationSelectActivity: the activity component (app.di.AppComponent) implements it, and
 * app.location2.ActivityInjector checks for it before setting the activity's members.
 */
interface LocationSelectComponent
