/*
 * Contract for turning a response body into an object of a reflective type.
 */
package app.net.convert;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public interface BodyConverter {
    <T> T convert(ResponseBody responseBody, Type type, boolean flag);
}
