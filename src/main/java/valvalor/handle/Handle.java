/*
 * Generic marker interface with one type parameter and no members.
 */
package valvalor.handle;

public interface Handle<T> {
}
