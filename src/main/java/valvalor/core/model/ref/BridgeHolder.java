/*
 * Holder type whose getConfig is declared to return an AppConfig.
 */
package valvalor.core.model.ref;

import valvalor.core.model.AppConfig;

public class BridgeHolder {
    public AppConfig getConfig() {
        throw null;
    }
}
