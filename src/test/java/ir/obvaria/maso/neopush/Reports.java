/*
 * Test helpers that install an in-memory WorkManager, list the NotificationReportWorker requests
 * in its work database, and run that worker by hand. Call startWorkManager first in each test,
 * because queued and run both fetch the instance through WorkManagerImpl.getInstance. offMain runs
 * the database reads and doWork on a fresh thread and blocks until they finish. run never enqueues
 * anything, so its requests never show up in queued.
 */
package ir.obvaria.maso.neopush;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import ir.obvaria.maso.neopush.Notification.NotificationReportWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The report requests that the app handed to WorkManager, read from WorkManager's own store. */
final class Reports {

    private Reports() {
    }

    /**
     * What the manifest's WorkManagerInitializer does when the app starts on a device (Robolectric
     * starts no content provider by itself): WorkManager with the default configuration, here with
     * its bookkeeping run at once and its store in memory, fresh for each test.
     */
    static void startWorkManager(Context context) {
        // Runnable::run as the task executor runs WorkManager's bookkeeping on the calling thread,
        // so an enqueued request is already stored when the test reads it.
        Configuration config = new Configuration.Builder().setTaskExecutor(Runnable::run).build();
        // setDelegate makes this the instance that every later getInstance call returns.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** "action:notification_id" of every queued NotificationReportWorker request. */
    static List<String> queued(Context context) throws Exception {
        WorkManagerImpl work = WorkManagerImpl.getInstance(context);
        return offMain(() -> {
            List<String> out = new ArrayList<>();
            for (String id : work.getWorkDatabase().workSpecDao().getAllWorkSpecIds()) {
                WorkSpec spec = work.getWorkDatabase().workSpecDao().getWorkSpec(id);
                // Work for any other worker class is skipped. A missing input key is concatenated
                // as the text null, so action x with no id reads as x:null.
                if (NotificationReportWorker.class.getName().equals(spec.workerClassName)) {
                    out.add(spec.input.getString("action") + ":" + spec.input.getString("notification_id"));
                }
            }
            return out;
        });
    }

    /** Runs a report as WorkManager would once the network constraint is met. */
    static ListenableWorker.Result run(Context context, String action, String notificationId) throws Exception {
        WorkManagerImpl work = WorkManagerImpl.getInstance(context);
        Data input = new Data.Builder().putString("notification_id", notificationId).putString("action", action).build();
        // The worker gets a random id, no tags, attempt count 0, and the configuration's executors
        // and factory. Its input uses the same two keys that queued reads.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, work.getConfiguration().getExecutor(),
                work.getWorkTaskExecutor(), work.getConfiguration().getWorkerFactory(), null, null);
        // doWork is called directly, so constraints and retry scheduling play no part, and its
        // Result is returned unchanged.
        return offMain(() -> new NotificationReportWorker(context, params).doWork());
    }

    private static <T> T offMain(Callable<T> task) throws Exception {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            // get blocks until the task ends; an exception thrown by the task comes back wrapped
            // in ExecutionException.
            return thread.submit(task).get();
        } finally {
            // shutdown sits in finally so the one-task thread ends even when the task throws.
            thread.shutdown();
        }
    }
}
