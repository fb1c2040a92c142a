/*
 * Drives app startup and shutdown through event bus events. The first ActivityCreatedEvent calls
 * GtcHandler.handle. A GtcAcceptedEvent collects the ready event class of every registered
 * AppService, registers each service on the bus and calls setup on each. Each ReadyEvent removes
 * its class from the pending list, and once the list is empty ApplicationReadyEvent is posted a
 * single time. A GtcDeclinedEvent or the destruction of the last activity posts
 * ApplicationFinishedEvent, and every AppService unregisters when it receives that event.
 */
package de.zendetra.util;

import de.greenrobot.event.EventBus;
import de.zendetra.events.ActivityCreatedEvent;
import de.zendetra.events.ActivityDestroyedEvent;
import de.zendetra.events.ApplicationFinishedEvent;
import de.zendetra.events.ApplicationReadyEvent;
import de.zendetra.events.GtcAcceptedEvent;
import de.zendetra.events.GtcDeclinedEvent;
import de.zendetra.events.ReadyEvent;
import de.zendetra.handler.GtcHandler;
import de.zendetra.reporting.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AppServicesManager {

    private static final String TAG = AppServicesManager.class.getName();

    @Inject EventBus mEventBus;

    @Inject GtcHandler mGtcHandler;

    @Inject Tracker mTracker;

    /**
     * Ensures ApplicationReadyEvent is posted at most once until the last activity is destroyed.
     */
    private volatile boolean servicesStarted;

    /**
     * True from the first ActivityCreatedEvent until the last activity is gone, so start runs once
     * per such span.
     */
    private volatile boolean running;

    /**
     * Ready event classes still awaited; a new list is created on each GtcAcceptedEvent.
     */
    private volatile List<Class<? extends ReadyEvent>> mCurrentLoadingEvents;

    public synchronized void init() {
        servicesStarted = false;
        mEventBus.register(this);
    }

    private synchronized void start() {
        mGtcHandler.handle();
    }

    /**
     * Services whose getReadyEvent returns null are not awaited.
     */
    private void waitFor(Class<? extends ReadyEvent> e) {
        if (e != null) {
            mCurrentLoadingEvents.add(e);
        }
    }

    public void onEvent(GtcAcceptedEvent e) {
        mTracker.get().report(Event.STATS__COMMON__APP_STARTED);
        // Each of these is sent only as UsageTracker's rules allow: once, on an update, or once a
        // day, week or month.
        for (Event usage : new Event[] {Event.STATS__COMMON__INITIAL_START, Event.STATS__COMMON__UPDATED,
                Event.STATS__COMMON__DAILY_USAGE, Event.STATS__COMMON__WEEKLY_USAGE, Event.STATS__COMMON__MONTHLY_USAGE}) {
            mTracker.get().report(usage);
        }

        mCurrentLoadingEvents = Collections.synchronizedList(new ArrayList<Class<? extends ReadyEvent>>());

        // All ready classes are collected before any setup runs, so a service that finishes inside
        // setup, as UpdateService can, does not empty the list while other services are still
        // unrecorded.
        List<AppService> services = AppService.get();
        for(AppService s : services) {
            waitFor(s.getReadyEvent());
        }

        // Every service is registered before the first setup call, so events posted during any
        // setup reach all services.
        for(AppService s : services) {
            s.registerListener();
        }

        for(AppService s : services) {
            s.setup();
        }
    }

    public void onEvent(GtcDeclinedEvent e) {
        mEventBus.post(new ApplicationFinishedEvent());
    }

    public void onEvent(ActivityCreatedEvent e) {
        if (!running) {
            running = true;
            start();
        }
    }

    public void onEvent(ActivityDestroyedEvent e) {
        if (e.isLast()) {
            mTracker.get().report(Event.STATS__COMMON__APP_ENDED);
            running = false;
            servicesStarted = false;
            mEventBus.post(new ApplicationFinishedEvent());
        }
    }

    public synchronized void onEvent(ReadyEvent e) {
        // Removes one matching class; a second ready event of the same class changes nothing.
        // Example: with three services pending, the third ready event leaves the size at 0 and
        // posts ApplicationReadyEvent.
        mCurrentLoadingEvents.remove(e.getClass());
        if (mCurrentLoadingEvents.size() == 0 && !servicesStarted) {
            servicesStarted = true;
            mEventBus.post(new ApplicationReadyEvent());
        }
    }

}
