package app.weather.ui;

/**
 * A binding whose views get a {@link ManageLocationsLongClickListener}. The listener reads the
 * binding's variables itself, so the interface has no members.
 */
public interface LongClickHandler {
}
