package app.metadata

/**
 * Also a Function<R>, so R is both the member's result type and the function's result type.
 */
public interface FunctionDescriptor<out R> : CallableMember<R>, Function<R> {

    /**
     * True if the function is external
     */
    public val isExternal: Boolean

    /**
     * True if the function is suspending
     */
    override val isSuspend: Boolean

    /**
     * True if the function is inline
     */
    public val isInline: Boolean

    /**
     * True if the function is explicit operator
     */
    public val isOperator: Boolean

    /**
     * True if the function is explicit infix
     */
    public val isInfix: Boolean
}
