/*
 * Runs Runnables on one shared pool of up to five threads, held by a lazily created process-wide
 * instance. start and interrupt call init themselves when no pool exists, so callers need not call
 * init first. destroy shuts the pool down and drops it, and the next start or interrupt builds a
 * fresh one. interrupt can only take out a task that is still waiting in the queue; it does not
 * stop one that is already running.
 */
package braletro.manager;

import braletro.logTool.FBDebug;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static ThreadManager instance;
    private ThreadPoolExecutor threadPool;
    /**
     * 线程池的基本线程数量，空闲线程也会在 KEEP_ALIVE_TIME 秒后销毁
     */
    private final int CORE_POOL_SIZE = 5;
    /**
     * 线程池最大数量
     */
    private final int MAX_POOL_SIZE = 5;
    /**
     * 当线程池中的线程空闲之后，多少秒后将线程销毁。
     */
    private final long KEEP_ALIVE_TIME = 3;

    public static ThreadManager getInstance() {
        // The second check inside the class lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public void destroy() {
        if (threadPool != null) {
            // shutdown lets queued and running tasks finish but refuses new ones; nulling the
            // field makes the next start or interrupt call init and build a new pool.
            threadPool.shutdown();
            threadPool = null;
        }
    }

    public void init() {
        if (threadPool == null) {
            // The queue is unbounded, so the pool grows only to its core size: up to five tasks
            // run at once, and later ones wait in the queue.
            threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            // Core threads also end after KEEP_ALIVE_TIME (3 s) idle, so a pool with no work holds
            // no threads.
            threadPool.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Returns true for a null task, or when remove found the task still queued and dropped it, so
     * it will never run. Returns false when the task was not in the queue, for example because it
     * is running or done. An exception from remove is logged and counted as true.
     */
    public boolean interrupt(Runnable runnable) {
        if (runnable == null) {
            return true;
        }
        if (threadPool == null) {
            this.init();
        }
        boolean isInterrupt;
        try {
            isInterrupt = threadPool.remove(runnable);
        } catch (Exception e) {
            FBDebug.logE("ThreadManager interrupt error", e);
            isInterrupt = true;
        }
        return isInterrupt;
    }

    public void start(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            if (threadPool == null) {
                this.init();
            }
            // Under AbortPolicy a refused task throws; it is caught and logged here, so the caller
            // gets no sign that the task will not run.
            threadPool.execute(runnable);
        } catch (Exception e) {
            FBDebug.logE("ThreadManager start error", e);
        }
    }
}
