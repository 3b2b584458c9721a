/*
 * Returns the value if it is non-null, otherwise throws NullPointerException carrying the given
 * message.
 */
package app.picker.util

import java.util.Objects

object AppConfig {
    fun <T : Any> requireNotNullWith(t: T?, message: String): T {
        return Objects.requireNonNull<T>(t, message)
    }
}
