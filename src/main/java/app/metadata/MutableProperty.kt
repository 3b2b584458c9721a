package app.metadata

/**
 * V is invariant because the getter produces V while the setter consumes it.
 */
public interface MutableProperty<V> : PropertyReference<V>, PropertyDescriptor<V> {
    /**
     * Represents a mutable property setter.
     */
    public interface Setter<V> : CallableDescriptor<Unit>, (V) -> Unit

    /**
     * Mutable property setter.
     */
    public val setter: Setter<V>
}
