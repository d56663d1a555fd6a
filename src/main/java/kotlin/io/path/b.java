package kotlin.io.path;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.app.PendingIntent;

/**
 * The app's outline of an API 26 call (AppWidgetsPreviewActivity): asks the launcher to pin a
 * widget of the given provider.
 */
public final class b {

    private b() {
    }

    /**
     * True when the launcher accepted the request; successCallback is sent once the widget is
     * placed.
     */
    public static boolean A(AppWidgetManager appWidgetManager, ComponentName provider, PendingIntent successCallback) {
        return appWidgetManager.requestPinAppWidget(provider, null, successCallback);
    }
}
