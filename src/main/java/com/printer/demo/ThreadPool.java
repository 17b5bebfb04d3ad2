/*
 * Runs print jobs off the calling thread: callers fetch the lazily created single instance and
 * hand Runnables to one shared cached pool, which reuses idle threads.
 */
package com.printer.demo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印用的后台线程池
 */
public class ThreadPool {

    private static ThreadPool threadPool;
    private ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
