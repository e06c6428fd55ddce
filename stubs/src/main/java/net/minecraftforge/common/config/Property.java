// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.common.config;

/** One key of a config category: a typed value or list of values kept as text, with a comment. */
public class Property {
    /** The value types, with the letter that prefixes the key in the file. */
    public enum Type {
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        final char id;

        Type(char id) {
            this.id = id;
        }

        static Type of(char id) {
            for (Type t : values()) {
                if (t.id == id) return t;
            }
            return STRING;
        }
    }

    private String name;
    private String value;
    private String[] values;
    private boolean isList;
    private final Type type;
    private boolean requiresMcRestart;
    public String comment;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.isList = false;
    }

    public Property(String name, String[] values, Type type) {
        this.name = name;
        this.values = values.clone();
        this.type = type;
        this.isList = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public boolean isList() {
        return isList;
    }

    public String getString() {
        return value;
    }

    /** The values of a list, or the single value as a one-element list. */
    public String[] getStringList() {
        return isList ? values.clone() : new String[] { value };
    }

    /** The value as an int, or the given default when it is not one. */
    public int getInt(int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The value as an int, 0 when it is not one. */
    public int getInt() {
        return getInt(0);
    }

    public double getDouble(double def) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The value as a double, 0 when it is not one. */
    public double getDouble() {
        return getDouble(0);
    }

    /** "true" or "false" in any case; anything else gives the default. */
    public boolean getBoolean(boolean def) {
        if ("true".equalsIgnoreCase(value)) return true;
        if ("false".equalsIgnoreCase(value)) return false;
        return def;
    }

    public void set(String value) {
        this.value = value;
        this.isList = false;
    }

    /** Replaces the value with a list of values. */
    public void set(String[] values) {
        this.values = values.clone();
        this.isList = true;
    }

    public Property setRequiresMcRestart(boolean requiresMcRestart) {
        this.requiresMcRestart = requiresMcRestart;
        return this;
    }

    public boolean requiresMcRestart() {
        return requiresMcRestart;
    }
}
