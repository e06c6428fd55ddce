// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures and wraps text with a simple fixed table of character widths; drawing does nothing.
 * A section sign and the code after it ("\u00a7a") take no width.
 */
public class FontRenderer {
    private static final char FORMAT = '\u00a7';

    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == FORMAT && i + 1 < text.length()) {
                bold = boldAfter(text.charAt(++i), bold);
                continue;
            }
            int w = charWidth(c);
            width += w + (bold && w > 0 ? 1 : 0);
        }
        return width;
    }

    /** Whether text is bold after a format code: l makes it bold, a colour or r ends that. */
    private static boolean boldAfter(char code, boolean bold) {
        code = Character.toLowerCase(code);
        if (code == 'l') {
            return true;
        }
        return code == 'r' || (code >= '0' && code <= '9') || (code >= 'a' && code <= 'f') ? false : bold;
    }

    /** Advance of one character in pixels, spacing included. */
    private static int charWidth(char c) {
        switch (c) {
            case ' ':
            case 'I':
            case 't':
            case '[':
            case ']':
                return 4;
            case 'i':
            case '!':
            case '.':
            case ',':
            case ':':
            case ';':
            case '|':
                return 2;
            case 'l':
            case '\'':
            case '`':
                return 3;
            case 'f':
            case 'k':
            case '<':
            case '>':
            case '(':
            case ')':
            case '{':
            case '}':
            case '"':
            case '*':
                return 5;
            case '@':
            case '~':
                return 7;
            default:
                return 6;
        }
    }

    /** drawStringWithShadow */
    public int func_78261_a(String text, int x, int y, int color) {
        return func_85187_a(text, x, y, color, true);
    }

    /** Draws nothing; returns the x just past the text, as the host does. */
    public int func_85187_a(String text, int x, int y, int color, boolean shadow) {
        return x + func_78256_a(text) + (shadow ? 1 : 0);
    }

    /**
     * Splits the text at line breaks and wraps each line at spaces so no line is wider than
     * {@code width} (a word wider than the line is cut). Colour and style codes still active at
     * a wrap are repeated at the start of the next line.
     */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        String carry = "";
        for (String paragraph : text.split("\n", -1)) {
            String rest = carry + paragraph;
            while (true) {
                int cut = wrapIndex(rest, width);
                if (cut >= rest.length()) {
                    lines.add(rest);
                    break;
                }
                String line = rest.substring(0, cut);
                lines.add(line);
                boolean atSpace = rest.charAt(cut) == ' ' || rest.charAt(cut) == '\n';
                carry = activeFormat(line);
                rest = carry + rest.substring(atSpace ? cut + 1 : cut);
            }
            carry = activeFormat(rest);
        }
        return lines;
    }

    /** Length of the longest prefix that fits, preferring to end before the last space. */
    private int wrapIndex(String text, int width) {
        int lastSpace = -1;
        int used = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == FORMAT && i + 1 < text.length()) {
                bold = boldAfter(text.charAt(++i), bold);
                continue;
            }
            if (c == ' ') {
                lastSpace = i;
            }
            int w = charWidth(c);
            used += w + (bold && w > 0 ? 1 : 0);
            if (used > width) {
                if (lastSpace > 0) {
                    return lastSpace;
                }
                // Nothing to break at: cut before this character, keeping at least one.
                return Math.max(i, firstVisible(text) + 1);
            }
        }
        return text.length();
    }

    private static int firstVisible(String text) {
        int i = 0;
        while (i + 1 < text.length() && text.charAt(i) == FORMAT) {
            i += 2;
        }
        return i;
    }

    /** The colour code and style codes in effect at the end of the text. */
    private static String activeFormat(String text) {
        String color = "";
        StringBuilder styles = new StringBuilder();
        for (int i = 0; i + 1 < text.length(); i++) {
            if (text.charAt(i) != FORMAT) {
                continue;
            }
            char code = Character.toLowerCase(text.charAt(i + 1));
            if ((code >= '0' && code <= '9') || (code >= 'a' && code <= 'f')) {
                color = "" + FORMAT + code;
                styles.setLength(0);
            } else if (code == 'r') {
                color = "";
                styles.setLength(0);
            } else if (code >= 'k' && code <= 'o') {
                styles.append(FORMAT).append(code);
            }
            i++;
        }
        return color + styles;
    }
}
