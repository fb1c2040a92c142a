package de.zendetra;

import android.app.Activity;
import android.content.Context;

import de.greenrobot.event.EventBus;
import de.zendetra.activity.ActivityHome;
import de.zendetra.host.HostRunner;
import de.zendetra.host.Phone;
import de.zendetra.util.AppService;
import de.zendetra.util.CurrentActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * Runs the app in Robolectric as the start does, through the host's Phone. The app keeps
 * process-wide state (the default event bus, the service list, the current activities): it is
 * cleared after each test, as a new process would have it.
 */
@RunWith(HostRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected final Phone phone = new Phone(true);

    protected final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    /** Records every event of the given classes posted on the app's bus. */
    protected void record(Class<?>... classes) {
        EventBus.getDefault().register(new Recorder(classes));
    }

    public class Recorder {
        private final Class<?>[] mClasses;

        Recorder(Class<?>[] classes) {
            mClasses = classes;
        }

        public void onEvent(Object event) {
            for (Class<?> c : mClasses) {
                if (c.isInstance(event)) {
                    events.add(event);
                }
            }
        }
    }

    /**
     * Sets the store stand-in (IabHelper) to paid or unpaid; only tests do this. Paid, a purchase
     * flow buys; unpaid, nothing is owned.
     */
    protected static void setPaid(boolean paid) throws ReflectiveOperationException {
        final Class<?> helper = Class.forName("de.zendetra.billing.util.IabHelper");
        final Field field = helper.getDeclaredField("sPaid");
        field.setAccessible(true);
        field.set(null, paid);
        if (!paid) {
            final Field unavailable = helper.getDeclaredField("sUnavailable");
            unavailable.setAccessible(true);
            unavailable.set(null, false);
            final Field owned = helper.getDeclaredField("OWNED");
            owned.setAccessible(true);
            ((List<?>) owned.get(null)).clear();
        }
    }

    /** Makes the backend stand-in serve a copy of its files from now on; returns the copy's folder. */
    protected static File backendCopy() throws IOException {
        final File copy = Files.createTempDirectory("backend").toFile();
        for (String dir : new String[] {"data", "media"}) {
            new File(copy, dir).mkdirs();
            for (File f : new File("stubs/backend", dir).listFiles()) {
                Files.copy(f.toPath(), new File(copy, dir + "/" + f.getName()).toPath());
            }
        }
        backend().setDir(copy);
        return copy;
    }

    protected static Backend backend() {
        return Backend.get();
    }

    protected static void preference(String file, String key, boolean value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    /** Lets the app run, in real time, until the condition holds; false when it did not in time. */
    protected boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        final long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            phone.run(50);
        }
        return true;
    }

    /** Starts the app with the terms accepted and the welcome hint seen, up to its home screen. */
    protected ActivityHome startToHome() throws InterruptedException {
        preference("welcome", "welcome.displayed", true);
        return startToHome(false);
    }

    /** Starts the app with the terms accepted up to its home screen; the first open leaves it first. */
    protected ActivityHome startToHome(boolean leaveFirst) throws InterruptedException {
        if (leaveFirst) {
            for (Activity a : phone.activities()) {
                a.finish();
            }
            waitFor(() -> phone.activities().isEmpty(), 3000);
        }
        preference("eula", "eula.accepted", true);
        phone.launch();
        if (!waitFor(() -> phone.top() instanceof ActivityHome, 20000)) {
            throw new AssertionError("The home screen did not open; the app shows " + phone.top());
        }
        phone.run(300);
        return (ActivityHome) phone.top();
    }

    /** The backend requests made so far whose line contains the text. */
    protected long requests(String text) {
        return backend().requests().stream().filter(r -> r.contains(text)).count();
    }

    protected <T> List<T> recorded(Class<T> cls) {
        final List<T> list = new ArrayList<>();
        synchronized (events) {
            events.stream().filter(cls::isInstance).forEach(e -> list.add(cls.cast(e)));
        }
        return list;
    }

    @After
    public void resetProcess() throws Exception {
        final Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppService.get().clear();
        Backend.get().reset();
        setPaid(false);
        Activity current;
        while ((current = CurrentActivity.get()) != null) {
            CurrentActivity.remove(current);
        }
    }
}
