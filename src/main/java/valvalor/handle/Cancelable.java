package valvalor.handle;

public interface Cancelable {
    /**
     * Has one abstract method, so a lambda can implement it.
     */
    void cancel();
}
