/*
 * Runs Runnables on one static ThreadPoolExecutor, built on the first submitTask call, and returns
 * each task's Future, or null for a null Runnable.
 */
package com.prirarix.est.and.helper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool 
{
    private static ThreadPoolExecutor executor;
    
    public static Future submitTask(Runnable runnable)
    {
        if(executor == null)
        {
            // With an unbounded queue, tasks wait once nine core threads are busy instead of
            // growing toward 16.
            executor = new ThreadPoolExecutor(9, 16, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        
        if(runnable != null)
        {
            return executor.submit(runnable);
        }else
        {
            return null;
        }
    }
}
