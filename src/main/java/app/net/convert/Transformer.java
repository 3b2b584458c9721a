/*
 * Single-method function type mapping a value of one type to another.
 */
package app.net.convert;

public interface Transformer<T, R> {
    R apply(T t);
}
