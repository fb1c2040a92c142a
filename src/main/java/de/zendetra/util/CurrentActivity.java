/*
 * Keeps a static stack of activities, newest first: set pushes an activity, get peeks at the
 * newest without removing it and returns null on an empty stack, and remove drops a given activity
 * wherever it sits. Because the list is static, every CurrentActivity instance shares it.
 */
package de.zendetra.util;

import android.app.Activity;

import de.zendetra.activity.ActivityBase;

import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CurrentActivity {

    private static LinkedList<Activity> activities = new LinkedList<>();

    @Inject
    public CurrentActivity() {
    }

    public static synchronized Activity get() {
        return activities.peek();
    }

    public static synchronized void set(Activity a) {
        activities.push(a);
    }

    public static void goBack() {
        Activity activity = get();
        // Only ActivityBase subclasses handle goBack; other activities and an empty stack are
        // ignored.
        if (activity != null && activity instanceof ActivityBase) {
            ((ActivityBase) activity).goBack();
        }
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

}
