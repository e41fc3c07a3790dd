/*
 * Gives Robolectric tests a shared starting point. clearDatabase reaches the app container's
 * non-public database accessor by reflection, wipes every table on the background executor, then
 * waits on the queue repository's loadItems. queueItem builds a fresh item for one download.
 * idleUntil and awaitValue pump the main looper until work posted from other threads has landed.
 * DownloadServiceRule starts the service the app asked for, and runRequested works only after the
 * code under test has requested that start. The rule destroys the service after each test.
 */
package com.gardato.downloadmanager.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.download.async.BackgroundExecutor;
import app.download.model.DownloadUrl;
import app.download.model.QueueItem;

import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.AppDirectories;
import com.gardato.downloadmanager.modules.engine.DownloadService;
import com.gardato.downloadmanager.storage.room.AppDatabase;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Helpers the tests share: the app's one database emptied, queue items made, the main looper run. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The app keeps one database for the process; each test starts from empty tables. */
    public static void clearDatabase() throws Exception {
        // getDatabase is not public on AppContainer, so it is looked up and opened with
        // reflection; if it is renamed, this throws NoSuchMethodException before anything is
        // cleared.
        Method getDatabase = AppContainer.class.getDeclaredMethod("getDatabase");
        getDatabase.setAccessible(true);
        AppDatabase database = (AppDatabase) getDatabase.invoke(AppContainer.instance);
        // Room's clearAllTables refuses to run on the main thread, so the wipe goes through the
        // background executor; the lambda returns Unit.INSTANCE, as a Kotlin function returning
        // Unit must when written in Java.
        BackgroundExecutor.execute(() -> {
            database.clearAllTables();
            return Unit.INSTANCE;
        });
        // blockingGet holds the test until loadItems has emitted its result, so nothing later runs
        // while that load is pending.
        AppContainer.instance.createQueueRepository().loadItems().blockingGet();
    }

    public static QueueItem queueItem(String url, String name, Long size) {
        // Id 0, a new temporary file from createTemporaryFile and the target getFileFor(name); the
        // arguments after size are fixed zeros, false and nulls.
        return new QueueItem(0L, DownloadUrl.Companion.parse(url), AppDirectories.INSTANCE.createTemporaryFile(),
                AppDirectories.INSTANCE.getFileFor(name), size, 0L, null, false, 0.0, null, null, null, null);
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Ten seconds from now; once this passes with the condition still false, the assertion
        // fails the test with "timed out waiting for" plus the description.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives other threads time to post more work before the next check.
            Thread.sleep(10);
        }
    }

    /** Observes the LiveData until it holds a value that passes the check, and returns it. */
    public static <T> T awaitValue(LiveData<T> liveData, java.util.function.Predicate<T> check) throws InterruptedException {
        // The observer only records the latest value and the check runs once per loop pass, so a
        // value replaced before a pass is never tested.
        AtomicReference<T> latest = new AtomicReference<>();
        Observer<T> observer = latest::set;
        // observeForever makes the LiveData active without a lifecycle owner, which calls its
        // onActive.
        liveData.observeForever(observer);
        try {
            idleUntil("a matching value of " + liveData, () -> latest.get() != null && check.test(latest.get()));
            return latest.get();
        } finally {
            // Removed in finally so that a timeout does not leave the LiveData active for later
            // tests.
            liveData.removeObserver(observer);
        }
    }

    /** The download service, run as the system runs a service the app asked to start; destroyed after each test. */
    public static final class DownloadServiceRule extends ExternalResource {
        /**
         * Null until runRequested and again after destroy; get and destroy assume it is set.
         */
        private ServiceController<DownloadService> service;

        public DownloadService runRequested() {
            // Takes the next intent from the shadow's queue of started services, so each call
            // consumes one request, and two runs need two starts.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no service was asked to start", intent);
            // Runs onCreate, then onStartCommand with flags 0 and start id 1, as the system does
            // for a first start.
            service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
            return service.get();
        }

        public DownloadService get() {
            return service.get();
        }

        public void destroy() {
            service.destroy();
            service = null;
        }

        @Override
        protected void after() {
            // Skips tests that never ran the service or that already destroyed it themselves.
            if (service != null) {
                destroy();
            }
        }
    }

    public static File writeFile(File file, String text) throws Exception {
        // Missing parent folders are made first; an existing file is overwritten with the text as
        // UTF-8.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }
}
