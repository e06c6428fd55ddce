// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A Forge-style .cfg file: nested "name { ... }" categories, "T:key=value" properties (T is S, I,
 * B or D), "T:key < ... >" lists, and "# " comment lines above a category or property. The file
 * is read when the configuration is made and written by {@link #save}.
 */
public class Configuration {
    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<String, ConfigCategory>();
    /** The file text as last read or written; null when there was no file. */
    private String fileText;

    public Configuration(File file) {
        this.file = file;
        load();
    }

    /** Replaces every category with what the file holds (nothing when there is no file). */
    public void load() {
        categories.clear();
        fileText = null;
        if (!file.exists()) return;
        try {
            fileText = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        parse(fileText);
    }

    public void save() {
        String text = render();
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fileText = text;
    }

    /** True when saving now would write something other than what the file holds. */
    public boolean hasChanged() {
        // Unlike Forge, which tracks changed flags on its categories and properties, this stub
        // compares the freshly rendered text with the text last read or written, so a file that
        // parses fine but is laid out differently from what render() writes counts as changed.
        return !render().equals(fileText);
    }

    /** The category with this qualified name, created (with its parents) when missing. */
    public ConfigCategory getCategory(String category) {
        ConfigCategory cat = categories.get(category);
        if (cat == null) {
            int dot = category.lastIndexOf('.');
            ConfigCategory parent = dot < 0 ? null : getCategory(category.substring(0, dot));
            cat = new ConfigCategory(category.substring(dot + 1), parent);
            categories.put(category, cat);
            if (parent != null) parent.children.put(cat.name, cat);
        }
        return cat;
    }

    public boolean hasCategory(String category) {
        return categories.containsKey(category);
    }

    /** Removes the category with its properties and child categories. */
    public void removeCategory(ConfigCategory category) {
        for (ConfigCategory child : new ArrayList<ConfigCategory>(category.children.values())) {
            removeCategory(child);
        }
        if (category.parent != null) category.parent.children.remove(category.name);
        categories.remove(category.getQualifiedName());
    }

    public Configuration setCategoryComment(String category, String comment) {
        getCategory(category).comment = comment;
        return this;
    }

    /** The listed keys are written first, in this order. */
    public Configuration setCategoryPropertyOrder(String category, List<String> propOrder) {
        getCategory(category).setPropertyOrder(propOrder);
        return this;
    }

    /** The list property, created with the defaults when missing. */
    public Property get(String category, String key, String[] defaultValues) {
        ConfigCategory cat = getCategory(category);
        Property prop = cat.get(key);
        if (prop == null) {
            prop = new Property(key, defaultValues, Property.Type.STRING);
            cat.put(key, prop);
        }
        return prop;
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, Integer.toString(defaultValue), null, Property.Type.INTEGER);
    }

    /** The range only bounds editing in the config screen; callers clamp what they read. */
    public Property get(String category, String key, double defaultValue, String comment, double minValue, double maxValue) {
        // The minValue and maxValue arguments are dropped in this stub, while Forge stores them on
        // the property as its bounds.
        return get(category, key, Double.toString(defaultValue), comment, Property.Type.DOUBLE);
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property prop = get(category, name, Boolean.toString(defaultValue), comment + " [default: " + defaultValue + "]", Property.Type.BOOLEAN);
        return prop.getBoolean(defaultValue);
    }

    /** The value clamped to the range; the file keeps what it holds. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property prop = get(category, name, Integer.toString(defaultValue),
                comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]", Property.Type.INTEGER);
        int value = prop.getInt(defaultValue);
        return value < minValue ? minValue : value > maxValue ? maxValue : value;
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return get(category, name, defaultValue, comment + " [default: " + defaultValue + "]", Property.Type.STRING).getString();
    }

    /** The valid values only feed the config screen's choice button; the value is returned as it is. */
    public String getString(String name, String category, String defaultValue, String comment, String[] validValues) {
        // The validValues argument is ignored in this stub, while Forge stores the valid values on
        // the property.
        return getString(name, category, defaultValue, comment);
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        Property prop = get(category, name, defaultValues);
        prop.comment = comment + " [default: [" + String.join("], [", defaultValues) + "]]";
        return prop.getStringList();
    }

    /** The config file's absolute path. */
    @Override
    public String toString() {
        return file.getAbsolutePath();
    }

    /** The property, created with the default when missing; a non-null comment replaces its comment. */
    private Property get(String category, String key, String defaultValue, String comment, Property.Type type) {
        ConfigCategory cat = getCategory(category);
        Property prop = cat.get(key);
        if (prop == null) {
            prop = new Property(key, defaultValue, type);
            cat.put(key, prop);
        }
        if (comment != null) prop.comment = comment;
        return prop;
    }

    private void parse(String text) {
        Deque<ConfigCategory> open = new ArrayDeque<ConfigCategory>();
        List<String> comment = new ArrayList<String>();
        Property list = null;
        List<String> listValues = new ArrayList<String>();
        for (String raw : text.split("\n", -1)) {
            String line = raw.endsWith("\r") ? raw.substring(0, raw.length() - 1) : raw;
            line = line.replaceFirst("^\\s+", "");
            String s = line.trim();
            if (list != null) {
                if (s.equals(">")) {
                    list.set(listValues.toArray(new String[0]));
                    list = null;
                    listValues.clear();
                } else {
                    listValues.add(line);
                }
            } else if (s.isEmpty()) {
                comment.clear();
            } else if (s.startsWith("#")) {
                comment.add(s.startsWith("# ") ? s.substring(2) : s.substring(1));
            } else if (s.equals("}")) {
                open.pop();
                comment.clear();
            } else if (s.length() > 2 && s.charAt(1) == ':' && !open.isEmpty()) {
                Property.Type type = Property.Type.of(s.charAt(0));
                String rest = line.substring(2);
                int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : firstOf(rest, "=<");
                String key = unquote(rest.substring(0, end).trim());
                String after = rest.substring(end).replaceFirst("^\\s+", "");
                Property prop;
                if (after.startsWith("=")) {
                    prop = new Property(key, after.substring(1), type);
                } else {
                    prop = new Property(key, new String[0], type);
                    list = prop;
                }
                prop.comment = joined(comment);
                open.peek().put(key, prop);
            } else if (s.endsWith("{")) {
                String name = unquote(s.substring(0, s.length() - 1).trim());
                ConfigCategory cat = getCategory(open.isEmpty() ? name : open.peek().getQualifiedName() + "." + name);
                cat.comment = joined(comment);
                open.push(cat);
            }
        }
    }

    private static int firstOf(String s, String chars) {
        for (int i = 0; i < s.length(); i++) {
            if (chars.indexOf(s.charAt(i)) >= 0) return i;
        }
        return s.length();
    }

    private static String joined(List<String> lines) {
        String out = lines.isEmpty() ? null : String.join("\n", lines);
        lines.clear();
        return out;
    }

    private static String unquote(String name) {
        return name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }

    private static String quote(String name) {
        return name.matches("[A-Za-z0-9_.\\-]+") ? name : "\"" + name + "\"";
    }

    private String render() {
        StringBuilder out = new StringBuilder("# Configuration file\n");
        for (ConfigCategory cat : categories.values()) {
            if (cat.parent == null) out.append('\n').append(render(cat, ""));
        }
        return out.toString();
    }

    /** The category's lines; its properties and child categories are set apart by blank lines. */
    private static String render(ConfigCategory cat, String indent) {
        String in = indent + "    ";
        List<String> entries = new ArrayList<String>();
        for (String key : cat.getOrderedKeys()) {
            Property prop = cat.get(key);
            StringBuilder e = new StringBuilder();
            renderComment(e, prop.comment, in);
            e.append(in).append(prop.getType().id).append(':').append(quote(key));
            if (prop.isList()) {
                e.append(" <\n");
                for (String v : prop.getStringList()) e.append(in).append("    ").append(v).append('\n');
                e.append(in).append(" >\n");
            } else {
                e.append('=').append(prop.getString()).append('\n');
            }
            entries.add(e.toString());
        }
        for (ConfigCategory child : cat.children.values()) entries.add(render(child, in));
        StringBuilder out = new StringBuilder();
        renderComment(out, cat.comment, indent);
        out.append(indent).append(quote(cat.name)).append(" {\n");
        out.append(String.join("\n", entries));
        out.append(indent).append("}\n");
        return out.toString();
    }

    private static void renderComment(StringBuilder out, String comment, String indent) {
        if (comment == null) return;
        for (String line : comment.split("\n", -1)) out.append(indent).append(("# " + line).trim()).append('\n');
    }
}
