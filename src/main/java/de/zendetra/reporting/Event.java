package de.zendetra.reporting;

/**
 * This enumeration contains all events which can be reported remotely.
 *
 * Naming Convention: HIERARCHY_LEVEL_1__HIERARCHY_LEVEL_2__EVENT_NAME
 */
public enum Event {
    // common (Android) events
    /** User starts the application for the first time. */
    STATS__COMMON__INITIAL_START,

    /** Monthly usage. */
    STATS__COMMON__MONTHLY_USAGE,

    /** Weekly usage. */
    STATS__COMMON__WEEKLY_USAGE,

    /** Daily usage. */
    STATS__COMMON__DAILY_USAGE,

    /** App has been updated. */
    STATS__COMMON__UPDATED,

    /** Application is started.*/
    STATS__COMMON__APP_STARTED,

    /** Application is closed.*/
    STATS__COMMON__APP_ENDED,

    /** First Dialog (a welcome hint) is shown to the user.*/
    STATS__COMMON__WELCOME_DIALOG_DISPLAYED,

    /** Offline dialog displayed. */
    STATS__COMMON__OFFLINE_DIALOG_DISPLAYED,

    /** No WLAN dialog displayed. */
    STATS__COMMON__NO_WIFI_DIALOG_DISPLAYED,

    /** A purchase has been completed.*/
    STATS__COMMON__PURCHASE_COMPLETED,

    /** No storage dialog displayed. */
    STATS__COMMON__NO_STORAGE_DIALOG_DISPLAYED,

    /** A purchase failed.*/
    STATS__COMMON__PURCHASE_FAILED,

    /** Error dialog which informs the user that something has gone wrong. */
    STATS__COMMON__ERROR_DIALOG_DISPLAYED,

    /** A fatal error has occurred. */
    STATS__COMMON__FATAL_ERROR_OCCURRED,

    /** A hint to an app update. */
    STATS__COMMON__UPDATE_DIALOG_DISPLAYED,


    // splash screen
    /** Open the MyGoal web page from the splash screen. */
    PAGES__SPLASH__OPEN_MYGOAL_WEBPAGE,


    // training info
    /** Start a training out of training info page. */
    PAGES__TRAINING_INFO__START_TRAINING,

    /** Purchase a training out of training info page. */
    PAGES__TRAINING_INFO__PURCHASE_TRAINING,

    /** Play training trailer. */
    PAGES__TRAINING_INFO__PLAY_TRAILER,

    /** Add a training to favorites. */
    PAGES__TRAINING_INFO__ADD_FAVORITE,

    /** Remove a training from favorites. */
    PAGES__TRAINING_INFO__REMOVE_FAVORITE,


    // all trainings
    /** Open a category from all trainings page. */
    PAGES__ALL_TRAININGS__OPEN_CATEGORY,

    /** Open the tracker from the "all trainings" page. */
    PAGES__ALL_TRAININGS__OPEN_TRACKER,

    /** Open a training info page from a category page. */
    PAGES__CATEGORY__OPEN_TRAINING_INFO,


    // my trainings
    /** Open a training from "my trainings" page. */
    PAGES__MY_TRAININGS__OPEN_TRAINING_INFO,

    /** Open a category detail page from "my trainings" page. */
    PAGES__MY_TRAININGS__OPEN_CATEGORY,


    // training
    /** Close training details. */
    PAGES__TRAINING__CLOSE_DETAILS,

    // training - summary
    /** Watch a training exercise. */
    PAGES__TRAINING__PLAY_EXERCISE,

    /** Open training details. */
    PAGES__TRAINING__OPEN_DETAILS,

    /** Add a training to favorites. */
    PAGES__TRAINING__ADD_FAVORITE,

    /** Remove a training from favorites. */
    PAGES__TRAINING__REMOVE_FAVORITE,


    // dialogs
    /**  Press Ok-button in "no WIFI dialog". */
    DIALOGS__NO_WIFI__CONFIRM_NO_WIFI,

    /** Press Cancel-button in "no WIFI dialog". */
    DIALOGS__NO_WIFI__CANCEL_NO_WIFI,


    // items in the navigation menu

    /** Open menu. */
    MENUS__NAVIGATION__OPEN_MENU,

    /** Open licenses page. */
    MENUS__NAVIGATION__OPEN_LICENSES,

    /** Open end user license agreement (EULA) page for app. */
    MENUS__NAVIGATION__OPEN_EULA,

    /** Open privacy page for app. */
    MENUS__NAVIGATION__OPEN_PRIVACY,

    /** Open impressum page for app. */
    MENUS__NAVIGATION__OPEN_IMPRINT,

    /** Open app usage hints page. */
    MENUS__NAVIGATION__OPEN_HINTS,

    /** Open "the product" page. */
    MENUS__NAVIGATION__OPEN_PRODUCT,

    /** Open MyGoal vision page. */
    MENUS__NAVIGATION__OPEN_VISION,

    /** Open MyGoal motivation page. */
    MENUS__NAVIGATION__OPEN_MOTIVATION,

    /** Open all trainings page - the library of MyGoal trainings. */
    MENUS__NAVIGATION__OPEN_ALL_TRAININGS,

    /** Open my trainings (owned) page. */
    MENUS__NAVIGATION__OPEN_MY_TRAININGS,

    /** Open the tracker. */
    MENUS__NAVIGATION__OPEN_TRACKER,

    /** Open the social media accounts page. */
    MENUS__NAVIGATION__OPEN_FOLLOW_US,

    /** Open contacts page. */
    MENUS__NAVIGATION__OPEN_CONTACT_US,

    /** Open the feedback dialog. */
    MENUS__NAVIGATION__OPEN_FEEDBACK,


    // extended events
    /** Exercise statistics. */
    STATS__EXERCISE__,

    /** Training statistics. */
    STATS__TRAINING__,

    /** Training info statistics. */
    STATS__TRAINING_INFO__,

    /** Category statistics. */
    STATS__CATEGORY__,

    /** Reported when an error occurs. */
    ERRORS__

}
