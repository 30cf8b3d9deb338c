/*
 * Generic helper: submit queues the task on a shared pool and, when it succeeds, posts the result
 * through ApplicationLoader's main-thread handler.
 */
package ir.obvaria.maso.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a Callable on a background thread and hands its result to the callback on the main thread.
 * A failing task is only logged and the callback is not called.
 */
public class TaskRunner<R> {

    /**
     * Shared by all TaskRunner instances whatever their R; a cached pool creates threads as needed
     * and reuses idle ones, so one task never waits behind another.
     */
    private static final Executor executor = Executors.newCachedThreadPool();

    public interface Callback<R> {
        void onComplete(R result);
    }

    public void submit(final Callable<R> callable, final Callback<R> callback) {
        executor.execute(() -> {
            try {
                final R result = callable.call();
                // result is final so the posted lambda can read it on the main thread; a null
                // result is passed to the callback as it is.
                ApplicationLoader.getHandler().post(() -> callback.onComplete(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
