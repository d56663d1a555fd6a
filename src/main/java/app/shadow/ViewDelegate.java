/*
 * Declares no members beyond those inherited from ListAdapterConfig.
 */
package app.shadow;

import app.adapter.ListAdapterConfig;

public interface ViewDelegate extends ListAdapterConfig {

}
