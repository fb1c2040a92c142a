/*
 * One shared pool of 25 fixed threads for background tasks; the Future that submit returns is
 * dropped, so callers never see task results or exceptions.
 */
package de.zendetra.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AsyncExecutor {

    private ExecutorService executorService = Executors.newFixedThreadPool(25);

    @Inject
    public AsyncExecutor() {
    }

    public void submit(Runnable task) {
        executorService.submit(task);
    }
}
