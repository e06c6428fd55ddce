// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Translations from the en_US lang table. On first use the host loads every
 * assets/&lt;domain&gt;/lang/en_US.lang found on the classpath (lines "key=value", '#' starts a comment).
 */
public class StatCollector {
    private static Map<String, String> table;

    /** translateToLocal: the translation of the key, or the key itself when it has none. */
    public static String func_74838_a(String key) {
        String v = table().get(key);
        return v == null ? key : v;
    }

    /** translateToLocalFormatted: the translation used as a String.format pattern. */
    public static String func_74837_a(String key, Object... args) {
        String pattern = func_74838_a(key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }

    /**
     * Reads only en_US, once, from the classpath; Minecraft translates through the chosen language
     * and Forge's registered translations.
     */
    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<String, String>();
            try {
                Enumeration<URL> roots = StatCollector.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) loadRoot(roots.nextElement());
            } catch (IOException e) {
                throw new RuntimeException("cannot read the lang files", e);
            }
        }
        return table;
    }

    private static void loadRoot(URL root) throws IOException {
        if ("file".equals(root.getProtocol())) {
            File[] domains = new File(URLDecoder.decode(root.getPath(), "UTF-8")).listFiles();
            if (domains == null) return;
            for (File d : domains) {
                File lang = new File(d, "lang/en_US.lang");
                if (lang.isFile()) load(lang.toURI().toURL().openStream());
            }
        } else if ("jar".equals(root.getProtocol())) {
            JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                if (e.getName().matches("assets/[^/]+/lang/en_US\\.lang")) load(jar.getInputStream(e));
            }
        }
    }

    private static void load(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = r.readLine()) != null) {
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0) continue;
                // Values are kept as written; Minecraft rewrites %d and %f placeholders to %s, so
                // such a pattern can give a format error here.
                table.put(line.substring(0, eq), line.substring(eq + 1));
            }
        } finally {
            r.close();
        }
    }
}
