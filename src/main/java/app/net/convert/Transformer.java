package app.net.convert;

/**
 * Has a single method mapping a T to an R, so it can be supplied as a lambda.
 */
public interface Transformer<T, R> {
    R apply(T t);
}
