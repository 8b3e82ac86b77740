/*
 * Lazily creates one shared thread pool and submits runnables to it. Returns each task's Future,
 * or null for a null task.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static ThreadPoolExecutor mFixedThreadPool;

    public static Future submitTask(Runnable task) {
        if (mFixedThreadPool == null) {
            // Because the queue is unbounded, the pool does not grow past its 9 core threads.
            // Extra tasks wait in the queue.
            mFixedThreadPool = new ThreadPoolExecutor(9, 16, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        if (task != null) {
            return mFixedThreadPool.submit(task);
        }
        return null;
    }
}
