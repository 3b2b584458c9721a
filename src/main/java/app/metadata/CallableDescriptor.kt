/*
 * Adds no members; exposes FunctionDescriptor under covariant type parameter V.
 */
package app.metadata

public interface CallableDescriptor<out V> :  FunctionDescriptor<V>
