/*
 * Finds a field by name through reflection and reads its value from an object, returning null
 * instead of throwing when any step fails.
 */
package app.ui.theme;

import java.lang.reflect.Field;

public class ReflectUtils{
    public static Field findField(Class<?> c, String name) {
        if (c == null) {
            return null;
        }
        try {
            // Only fields declared on c itself are found, so an inherited field yields null.
            return c.getDeclaredField(name);
        } catch (Throwable e) {
        }
        return null;
    }

    public static Object getFieldValue(Object obj,String name) {
        // obj must be non-null, because its runtime class is used for the lookup.
        Field f = ReflectUtils.findField(obj.getClass(), name);
        if (f == null) {
            return null;
        }
        f.setAccessible(true);
        try {
            return f.get(obj);
        } catch (Throwable e) {
        }
        return null;
    }

}
