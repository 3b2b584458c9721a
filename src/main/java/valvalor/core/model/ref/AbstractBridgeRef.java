/*
 * Generic base class with one public BridgeHolder field named node.
 */
package valvalor.core.model.ref;

public abstract class AbstractBridgeRef<T> {
    public BridgeHolder node;
}
