package de.zendetra.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Small helpers for windows, panels, text lines and toasts.
 */
public class Ui {

    /**
     * Shows or hides the status bar of the activity's window.
     */
    public static void showStatusBar(Activity activity, boolean show) {
        if (activity == null) {
            return;
        }
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Lets the activity follow the sensor in every orientation, or locks it to portrait.
     */
    public static void allowOrientationChange(Activity activity, boolean allow) {
        if (activity != null) {
            activity.setRequestedOrientation(allow ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Replaces the layout's children with one text line each; none for a null list.
     */
    public static void attachLines(List<String> lines, LinearLayout layout) {
        layout.removeAllViews();
        if (lines != null) {
            for (String line : lines) {
                final TextView text = new TextView(layout.getContext());
                text.setText(line);
                layout.addView(text);
            }
        }
    }

    /**
     * A short toast with the icon beside the text.
     */
    public static void showToastMessage(Context context, int drawableRes, int stringRes) {
        final LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        final ImageView icon = new ImageView(context);
        icon.setImageResource(drawableRes);
        final TextView text = new TextView(context);
        text.setText(stringRes);
        content.addView(icon);
        content.addView(text);
        final Toast toast = new Toast(context);
        toast.setView(content);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
