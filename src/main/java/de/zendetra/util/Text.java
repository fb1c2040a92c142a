package de.zendetra.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Text {

    public static String format(final String text) {
        // A '*' after any character starts a new line, so "x *y" and "x*y" become "x\n*y": a
        // space before the star is dropped, any other character kept.
        return text.replaceAll("(?<=.) ?\\*", "\n\\*");
    }

    public static String toUpperCase(final String s) {
        return StringUtils.upperCase(s);
    }

    public static List<String> parseLines(final String s) {
        if (s != null) {
            // Splits on '*', trims each piece and skips blank ones: " * a * b" gives ["a", "b"]. A
            // null input gives null.
            final String[] lines = s.split("\\*");
            final List<String> cleanLines = new ArrayList<String>(lines.length);
            for (final String l : lines) {
                if (!StringUtils.isBlank(l)) {
                    cleanLines.add(l.trim());
                }
            }
            return cleanLines;
        } else {
            return null;
        }
    }
}
