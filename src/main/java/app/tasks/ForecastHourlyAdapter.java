package app.tasks;

/**
 * The error a NetworkRequest ends with: the request could not be sent, or the server answered
 * with a status outside 200-299 (networkStatus is then that status, else -1).
 */
public class ForecastHourlyAdapter extends Exception {

    public final int networkStatus;

    public ForecastHourlyAdapter(String message, int networkStatus, Throwable cause) {
        super(message, cause);
        this.networkStatus = networkStatus;
    }
}
