/*
 * Maps the language of the current configuration locale to a language-region tag. "en", "de" and
 * "pt" give "en-US", "de-DE" and "pt-BR", and any other language, blank included, falls back to
 * "en-US".
 */
package de.zendetra.util;

import de.zendetra.MyGoal;

import org.apache.commons.lang3.StringUtils;

public class Lang {

    public static String get() {
        switch (StringUtils.trimToEmpty(MyGoal.getCurrentInstance().getResources()
                .getConfiguration().locale.getLanguage()).toLowerCase()) {
            case "en":
                return "en-US";
            case "de":
                return "de-DE";
            case "pt":
                return "pt-BR";
            default:
                break;
        }

        return "en-US"; // fallback
    }
}
