package de.zendetra.adapter;

import android.content.res.Resources;

import de.zendetra.util.Text;

import java.util.List;

/**
 * Texts the adapters derive from training data.
 */
class Assets {

    /**
     * The difficulty's lines (Text.parseLines) on one line, separated by commas; empty for none.
     */
    static String getDifficultyString(String difficulty, Resources resources) {
        final List<String> lines = Text.parseLines(difficulty);
        return lines == null ? "" : String.join(", ", lines);
    }
}
