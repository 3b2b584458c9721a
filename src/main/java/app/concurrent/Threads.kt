package app.concurrent

/**
 * Creates a new instance of [Thread] with the given initial parameters and starts it if [start] is `true`.
 *
 * @param block function that will be invoked in the context of the newly created thread.
 * @param start if `true`, the thread is immediately started.
 * @param isDaemon if `true`, the thread is created as a daemon thread. The Java Virtual Machine exits when the only
 *   threads running are all daemon threads.
 * @param contextClassLoader the class loader to use for loading classes and resources in this thread.
 * @param name the name of the thread.
 * @param priority the priority of the thread, applied only when positive.
 */
public fun thread(
    start: Boolean = true,
    isDaemon: Boolean = false,
    contextClassLoader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
): Thread {
    // block runs on the new thread only after start is called.
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (isDaemon)
        thread.isDaemon = true
    // The default -1 leaves the priority inherited from the creating thread.
    if (priority > 0)
        thread.priority = priority
    if (name != null)
        thread.name = name
    if (contextClassLoader != null)
        thread.contextClassLoader = contextClassLoader
    // All properties are set before start, because Thread.setDaemon throws
    // IllegalThreadStateException on a started thread.
    if (start)
        thread.start()
    return thread
}
