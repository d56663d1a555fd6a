package platform;

/**
 * Module instance of the activity component. It holds no state.
 */
public final class ForecastNavigator {
}
