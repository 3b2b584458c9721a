/*
 * Builds a BridgeNode for a given class; implementations choose how.
 */
package valvalor.core.model.node;

public interface BridgeFactory {
    BridgeNode create(Class<?> cls);
}
