package analytics.bridge;

import components.ComponentContainer;
import components.ComponentFactory;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

public final class ConnectorComponentFactory implements ComponentFactory
{
    public static final ConnectorComponentFactory INSTANCE = new ConnectorComponentFactory();

    @Override // components.ComponentFactory
    public final Object create(ComponentContainer container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}
