/*
 * Holds one lazily created TaskManager that sends Tasks to two executors: a bounded pool for
 * parallel work and a single thread that runs tasks one at a time in submission order.
 */
package com.be.utils.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    // 线程池核心线程数
    private static final int POOL_CORE_SIZE = 4;
    // 线程池最大线程数
    private static final int POOL_MAX_SIZE = 10;
    // 异步任务队列
    private ThreadPoolExecutor mExecutorAsync = null;
    // 同步任务队列
    private ExecutorService mExecutorSync = null;

    private static TaskManager mTaskManager;

    private TaskManager() {
        // With 4 core threads, 4 queue slots and 10 threads at most, the first 4 tasks start
        // threads and the next 4 wait in the queue. Six more get extra threads, and a fifteenth
        // task arriving while all are busy is dropped silently by DiscardPolicy, so none of its
        // callbacks fire. Extra threads idle for 30 seconds end.
        mExecutorAsync = new ThreadPoolExecutor(
                POOL_CORE_SIZE, POOL_MAX_SIZE, 30L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(POOL_CORE_SIZE),
                new ThreadPoolExecutor.DiscardPolicy());

        mExecutorSync = Executors.newSingleThreadExecutor();
    }

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static TaskManager get() {
        if (mTaskManager == null) {
            mTaskManager = new TaskManager();
        }
        return mTaskManager;
    }

    public void addTask(ThreadPoolExecutor taskPool, Task task) {
        taskPool.execute(task);
    }

    public void addTask(Task task) {
        addTask(mExecutorAsync, task);
    }

    public void addSyncTask(Task task) {
        mExecutorSync.execute(task);
    }

    /**
     * Takes effect only while the task still waits in the async queue; a running task and tasks on
     * the sync executor are unaffected.
     */
    public void removeTask(Task task) {
        mExecutorAsync.remove(task);
    }

    public ExecutorService getExecutorSync() {
        return mExecutorSync;
    }

    public ThreadPoolExecutor getExecutorAsync() {
        return mExecutorAsync;
    }
}
