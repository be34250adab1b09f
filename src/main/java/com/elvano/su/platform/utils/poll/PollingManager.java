package com.elvano.su.platform.utils.poll;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs {@link PollingRunnable}s by name on the main thread: first after the trigger delay, then
 * every interval (both in seconds) until removed.
 */
public class PollingManager {
    private static PollingManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> tasks = new HashMap<>();

    private PollingManager() {
    }

    public static synchronized PollingManager getInstance() {
        if (instance == null) {
            instance = new PollingManager();
        }
        return instance;
    }

    /**
     * Schedules {@code runnable} under {@code name}, replacing a task of that name.
     *
     * @param maxCount runs before {@link PollingRunnable#maxCountOver()}; 0 for no limit
     */
    public synchronized void addTask(String name, long trigger, long interval, int maxCount, PollingRunnable runnable) {
        removeTask(name);
        runnable.setName(name);
        runnable.setMaxCount(maxCount);
        runnable.restore();
        Task task = new Task(name, runnable, interval * 1000);
        tasks.put(name, task);
        handler.postDelayed(task, trigger * 1000);
    }

    /** Ends the task; it runs no more. */
    public synchronized void removeTask(String name) {
        Task task = tasks.remove(name);
        if (task != null) {
            handler.removeCallbacks(task);
            task.runnable.stop();
        }
    }

    /** Pauses the task; {@link #restoreTask} resumes it. */
    public synchronized void stopTask(String name) {
        Task task = tasks.get(name);
        if (task != null) {
            handler.removeCallbacks(task);
            task.runnable.stop();
        }
    }

    /** Resumes a paused task one interval later. */
    public synchronized void restoreTask(String name) {
        Task task = tasks.get(name);
        if (task != null) {
            handler.removeCallbacks(task);
            task.runnable.restore();
            handler.postDelayed(task, task.interval);
        }
    }

    private class Task implements Runnable {
        final String name;
        final PollingRunnable runnable;
        final long interval;

        Task(String name, PollingRunnable runnable, long interval) {
            this.name = name;
            this.runnable = runnable;
            this.interval = interval;
        }

        @Override
        public void run() {
            runnable.run();
            synchronized (PollingManager.this) {
                if (tasks.get(name) == this) {
                    handler.postDelayed(this, interval);
                }
            }
        }
    }
}
