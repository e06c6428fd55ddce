// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.relauncher;

import java.lang.reflect.Field;

public class ReflectionHelper {
    /** The first of the names that the class itself declares, made accessible. */
    public static Field findField(Class<?> clazz, String... fieldNames) {
        Exception failed = null;
        for (String name : fieldNames) {
            try {
                Field f = clazz.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (Exception e) {
                failed = e;
            }
        }
        throw new UnableToFindFieldException(fieldNames, failed);
    }

    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(String[] fieldNames, Exception cause) {
            super("None of the fields " + String.join(", ", fieldNames) + " was found", cause);
        }
    }
}
