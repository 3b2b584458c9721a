package valvalor.handle;

/**
 * Declares no methods; T only tags what the handle refers to.
 */
public interface Handle<T> {
}
