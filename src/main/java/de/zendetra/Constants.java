/*
 * Groups app-wide constant values: action codes, extra keys, identifiers, a token scope and
 * preference keys, all fixed at compile time.
 */
package de.zendetra;

public final class Constants {

    /**
     * Each action code is a distinct int, from 0 to 2.
     */
    public final class Action {
        public static final int VIEW_CATEGORY = 0;

        public static final int VIEW_TRAINING = 1;

        public static final int VIEW_TRAINING_OVERVIEW = 2;
    }

    public final class Extra {
        public static final String ID = "de.zendetra.id";
        public static final String ACTION = "de.zendetra.action";
    }

    public static final String APP_STORE_ID = "de.zendetra";
    public static final String APP_FACEBOOK_NAME = "mygoalapp";
    public static final String APP_FACEBOOK_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String TOKEN_SCOPE = "audience:server:client_id:YOUR_CLIENT_ID.apps.googleusercontent.com";

    public static final String PREFERENCES_EULA = "eula";
    /**
     * Built by concatenation, so its value is eula.accepted.
     */
    public static final String PREFERENCE_EULA_ACCEPTED = PREFERENCES_EULA + ".accepted";
}
