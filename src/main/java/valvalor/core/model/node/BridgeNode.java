/*
 * Node contract exposing its BridgeItem array, a resolved node, and its type.
 */
package valvalor.core.model.node;

import valvalor.core.model.BridgeItem;

public interface BridgeNode {
    BridgeItem[] getItems();

    BridgeNode resolve();

    Class<?> getNodeType();
}
