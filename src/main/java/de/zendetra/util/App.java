/*
 * Static helpers for process control and fonts: kill ends the app's own process, and
 * setDefaultFont replaces a static Typeface field by reflection so that views using that default
 * get a font loaded from the assets.
 */
package de.zendetra.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class App {

    private static final String TAG = App.class.getName();

    public static void kill() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Any failure, such as a missing asset or an unknown field name, is only logged, and the
     * existing typeface stays in place.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The target object is null because the field is static.
            staticField.set(null, regular);
        } catch (Exception e) {
            Log.e(TAG, "Can not set custom font " + fontAssetName + " instead of " + staticTypefaceFieldName, e);
        }
    }
}
