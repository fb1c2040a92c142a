package de.zendetra;

import android.app.Activity;

import de.greenrobot.event.EventBus;
import de.zendetra.host.Phone;
import de.zendetra.util.AppService;
import de.zendetra.util.CurrentActivity;

import org.junit.After;
import stubs.backend.Backend;
import org.junit.runner.RunWith;
import de.zendetra.host.HostRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        Activity current;
        while ((current = CurrentActivity.get()) != null) {
            CurrentActivity.remove(current);
        }
    }
}
