/*
 * Single-method contract for objects whose work can be cancelled.
 */
package valvalor.handle;

public interface Cancelable {
    void cancel();
}
