package de.zendetra.util;

import de.greenrobot.event.EventBus;
import de.zendetra.events.ApplicationFinishedEvent;
import de.zendetra.events.ReadyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Base class for app-wide services that register themselves when created and report readiness over
 * the event bus. Every constructed instance goes into a shared static list, which
 * AppServicesManager walks to register listeners and call setup. A subclass signals completion
 * with setupFinished, which posts a new instance of its ready event class.
 */
public abstract class AppService {

    private static final List<AppService> APP_SERVICES =  Collections.synchronizedList(new ArrayList<AppService>());

    @Inject protected EventBus mEventBus;

    public AppService() {
        APP_SERVICES.add(this);
    }

    public void registerListener() {
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    public void setup() {
    }

    public void setupFinished() {
        try {
            // The ready event class needs an accessible no-argument constructor; a null class from
            // the default getReadyEvent, or a constructor that fails, ends in a RuntimeException.
            mEventBus.post(getReadyEvent().newInstance());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null means the manager does not wait for this service.
     */
    public Class<? extends ReadyEvent> getReadyEvent() {
        return null;
    }

    public void onEvent(ApplicationFinishedEvent event) {
        destroy();
    }

    public void destroy() {
        mEventBus.unregister(this);
    }

    public static List<AppService> get() {
        return APP_SERVICES;
    }
}
