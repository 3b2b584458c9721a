package app.metadata

/**
 * Also a function type, so it can be invoked with no arguments to get a V.
 */
public interface PropertyReference<out V> : PropertyDescriptor<V>, () -> V {
    public interface Getter<out V> : PropertyDescriptor.Accessor<V>, () -> V

    /**
     * Returns the getter of this property.
     */
    public val getter: Getter<V>

    /**
     * Returns the delegate of this property, or null.
     */
    public val delegate: Any?
}
