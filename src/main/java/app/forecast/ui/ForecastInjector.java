package app.forecast.ui;

/**
 * Entry point of the view-model component for fragment view models (implemented by app.di.ViewModelComponent).
 */
public interface ForecastInjector {
}
