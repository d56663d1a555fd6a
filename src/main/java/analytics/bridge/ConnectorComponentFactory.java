/*
 * Supplies Firebase's component system with an analytics connector. The create method takes the
 * FirebaseApp, Context and event Subscriber from the container and passes them to
 * AnalyticsConnectorImpl.getInstance.
 */
package analytics.bridge;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.events.Subscriber;

public final class ConnectorComponentFactory implements ComponentFactory
{
    /**
     * The factory keeps no state, so this one shared object can serve every registration that
     * needs it.
     */
    public static final ConnectorComponentFactory INSTANCE = new ConnectorComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer container) {
        // What AnalyticsConnectorRegistrar's own (package-private) factory does: the connector of
        // the container's app, context and event subscriber.
        return AnalyticsConnectorImpl.getInstance(container.get(FirebaseApp.class),
                container.get(Context.class), container.get(Subscriber.class));
    }
}
