/*
 * The phone's side of the host: the activity stack Android keeps, the services and permission
 * requests it answers, and a look at the screen (views, taps, a picture). Used by the start
 * (AppHost) and by the tests, inside Robolectric.
 */
package de.zendetra.host;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Phone {

    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final boolean mQuiet;
    private String mLastScreen = "";
    private int mPictures;
    private final List<String> mNotices = new ArrayList<>();
    private int mBroadcasts;
    /** The toasts shown so far. */
    public final List<String> toasts = new ArrayList<>();
    /** The intents the app started for other apps (a browser, the account picker, the store). */
    public final List<Intent> outside = new ArrayList<>();
    /** Whether a permission request is granted, as the user would answer it. */
    public boolean grantPermissions = true;

    /** A phone with one Google account, with the backend stand-in running; a quiet one prints nothing. */
    public Phone(boolean quiet) {
        mQuiet = quiet;
        try {
            Backend.ensureStarted();
        } catch (Exception e) {
            throw new IllegalStateException("The backend stand-in cannot start", e);
        }
        Shadows.shadowOf(AccountManager.get(app())).addAccount(new Account("user@example.com", "com.google"));
        Shadows.shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
    }

    /** Whether the app ended its process. */
    public boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    /** The notifications the app shows. */
    public List<Notification> notifications() {
        return Shadows.shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the newest notification. */
    public boolean openNotification() throws PendingIntent.CanceledException {
        final List<Notification> all = notifications();
        if (all.isEmpty()) {
            print("> no notification");
            return false;
        }
        all.get(all.size() - 1).contentIntent.send();
        // It cancels itself when tapped.
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        pump(0);
        return true;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity of the manifest. */
    public Activity launch() {
        return launch(new Intent());
    }

    /** Starts the launcher activity with the extras of the given intent, as a notification's tap would. */
    public Activity launch(Intent extras) {
        final Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        launch.putExtras(extras);
        print("> launching " + launch.getComponent().getClassName());
        start(launch);
        pump(0);
        return top();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    public List<Activity> activities() {
        final List<Activity> list = new ArrayList<>();
        mStack.forEach(c -> list.add(c.get()));
        return list;
    }

    private void print(String s) {
        if (!mQuiet) {
            System.out.println(s);
        }
    }

    /** Lets ms of the main looper's time pass in real time, handling the app's requests. */
    public void run(long ms) throws InterruptedException {
        final long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(Math.min(50, ms));
            pump(Math.min(50, ms));
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper for ms, then starts what the app asked for and ends what it finished. */
    public void pump(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        // A frame: what scrolls moves on, as drawing the screen would make it.
        if (root() != null) {
            frame(root());
        }
        for (int round = 0; round < 10; round++) {
            boolean changed = false;
            Intent next;
            while ((next = Shadows.shadowOf(app()).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                final ActivityController<? extends Activity> c = mStack.get(i);
                if (c.get().isFinishing()) {
                    mStack.remove(i);
                    if (i == mStack.size()) {
                        c.pause();
                    }
                    c.stop().destroy();
                    if (i == mStack.size() && !mStack.isEmpty()) {
                        mStack.get(mStack.size() - 1).resume();
                    }
                    changed = true;
                }
            }
            changed |= deliverBroadcasts();
            changed |= startServices();
            notices();
            if (!changed) {
                break;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        show(false);
    }

    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                frame(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            answerPermissions();
            return;
        }
        final ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        final ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        if (component == null || !component.getPackageName().equals(app().getPackageName())) {
            print("> the app opens outside itself: " + intent);
            outside.add(intent);
            return;
        }
        try {
            final Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            final ActivityController<? extends Activity> top = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
            if (top != null && top.get().getClass() == cls
                    && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                top.newIntent(intent);
                return;
            }
            if (top != null) {
                top.pause();
            }
            mStack.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
        } catch (ClassNotFoundException e) {
            print("> no such activity: " + component);
        }
    }

    /** The permission screen: the user allows (or denies) what the top activity asked for. */
    private void answerPermissions() {
        final Activity activity = top();
        final ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        final int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grantPermissions) {
            Shadows.shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        print("> permission " + (grantPermissions ? "granted: " : "denied: ") + Arrays.toString(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Hands each broadcast the app sent to one of its receivers to that receiver, as Android does
     * for the receivers of the manifest (Robolectric delivers only to those it has registered).
     */
    private boolean deliverBroadcasts() {
        final List<Intent> sent = Shadows.shadowOf(app()).getBroadcastIntents();
        boolean delivered = false;
        while (mBroadcasts < sent.size()) {
            final Intent broadcast = sent.get(mBroadcasts++);
            if (broadcast.getComponent() != null && broadcast.getComponent().getPackageName().equals(app().getPackageName())
                    && !Shadows.shadowOf(app()).hasReceiverForIntent(broadcast)) {
                try {
                    final BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(broadcast.getComponent().getClassName())
                            .getDeclaredConstructor().newInstance();
                    print("> broadcast to " + receiver.getClass().getSimpleName());
                    receiver.onReceive(app(), broadcast);
                    delivered = true;
                } catch (ReflectiveOperationException e) {
                    print("> no such receiver: " + broadcast);
                }
            }
        }
        return delivered;
    }

    /** Runs each service the app started, as Android would. */
    @SuppressWarnings("unchecked")
    private boolean startServices() {
        boolean started = false;
        Intent service;
        while ((service = Shadows.shadowOf(app()).getNextStartedService()) != null) {
            try {
                final Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                print("> service " + cls.getSimpleName());
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
                started = true;
            } catch (ClassNotFoundException e) {
                print("> no such service: " + service);
            }
        }
        return started;
    }

    /** Fires the next alarm that is set, as the alarm manager would once its time has come. */
    public boolean fireAlarm() {
        final ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        if (alarms.peekNextScheduledAlarm() == null) {
            print("> no alarm is set");
            return false;
        }
        print("> alarm fires");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        pump(0);
        return true;
    }

    /** The dialog that shows over the top activity, if one does. */
    public Dialog dialog() {
        final Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && top() != null
                && (d.getOwnerActivity() == null || d.getOwnerActivity() == top()) ? d : null;
    }

    private View root() {
        if (top() == null) {
            return null;
        }
        final Dialog d = dialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** The visible view with that id name or text, on the dialog if one shows, else the screen. */
    public View find(String name) {
        final View root = root();
        return root == null ? null : find(root, name);
    }

    /** Hidden views and those outside the window (such as the pages beside a page view's) are not seen. */
    private static boolean onScreen(View v) {
        return v.getVisibility() == View.VISIBLE && (v.getWidth() == 0 || v.getGlobalVisibleRect(new Rect()));
    }

    private View find(View v, String name) {
        if (!onScreen(v)) {
            return null;
        }
        if (name.equals(idName(v)) || (v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText())))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // The views drawn last lie on top, so they are looked at first.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                final View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with that id name or text; false when there is none. */
    public boolean tap(String name) {
        final View view = find(name);
        if (view == null) {
            print("> nothing to tap: " + name);
            return false;
        }
        // The tap goes to the view or the nearest one around it that takes taps, as a finger's would.
        View target = view;
        while (!target.isClickable() && !(target.getParent() instanceof AdapterView)
                && !(target.getParent() instanceof RecyclerView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && target.getParent() instanceof RecyclerView) {
            // A tile of a grid takes the tap where it is clickable.
            target = clickable(target);
        }
        if (target == null) {
            print("> " + name + " takes no tap");
        } else if (target.getParent() instanceof AdapterView) {
            final AdapterView<?> list = (AdapterView<?>) target.getParent();
            final int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        pump(0);
        return true;
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners() && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                final View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes the page view that shows to the page on the left (-1) or on the right (1). */
    public void swipe(int direction) {
        final ViewPager pager = root() == null ? null : pager(root());
        if (pager != null) {
            pager.setCurrentItem(pager.getCurrentItem() + direction, false);
        }
        pump(0);
    }

    private static ViewPager pager(View v) {
        if (v instanceof ViewPager && v.isShown()) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                final ViewPager found = pager(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back key: it closes a dialog, else goes to the top activity. */
    public void back() {
        final Dialog dialog = dialog();
        if (dialog != null) {
            dialog.cancel();
        } else if (top() != null) {
            top().onBackPressed();
        }
        pump(0);
    }

    private static String idName(View v) {
        try {
            return v.getId() <= 0 ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private void notices() {
        final android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            // A toast shows its text, or the texts of the view it was given.
            final String text = toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView());
            toasts.add(text);
            print("> toast: " + text);
            ShadowToast.reset();
        }
        for (Notification n : notifications()) {
            final String text = "> notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (!mNotices.contains(text)) {
                mNotices.add(text);
                print(text);
            }
        }
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        final StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(all.length() > 0 ? " " : "").append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString().trim();
    }

    /** Prints the screen when it changed, or always; writes its picture then. */
    public void show(boolean always) {
        final View root = root();
        if (root == null) {
            if (always) {
                print("> no screen");
            }
            return;
        }
        final StringBuilder screen = new StringBuilder("== ").append(top().getClass().getSimpleName())
                .append(dialog() != null ? " + dialog" : "").append('\n');
        describe(root, 0, screen);
        if (mQuiet || (!always && screen.toString().equals(mLastScreen))) {
            return;
        }
        mLastScreen = screen.toString();
        System.out.print(screen);
        picture(root);
    }

    private void describe(View v, int depth, StringBuilder out) {
        if (!onScreen(v)) {
            return;
        }
        final String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            text = String.valueOf(((TextView) v).getText());
        } else if (v instanceof WebView) {
            text = ((WebView) v).getUrl();
        }
        if (id != null || (text != null && !text.isEmpty())) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && !text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            if (!v.isEnabled()) {
                out.append(" (disabled)");
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), depth + 1, out);
            }
        }
    }

    private void picture(View root) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        try {
            final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File("target").mkdirs();
            final File file = new File("target/screen-" + (++mPictures) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(picture: " + file.getPath() + ")");
        } catch (Exception e) {
            System.out.println("(no picture: " + e + ")");
        }
    }
}
