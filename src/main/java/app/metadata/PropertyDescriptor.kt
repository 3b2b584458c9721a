package app.metadata

public interface PropertyDescriptor<out V> : CallableMember<V> {
    /**
     * Represents a property accessor.
     */
    public interface Accessor<out V> : FunctionDescriptor<V>

    /**
     * True if the property is a constant
     */
    public val isConst: Boolean

    /**
     * True if the property is lateinit
     */
    public val isLateinit: Boolean
}
