/*
 * Maps each Type constant to one IThread instance created when this class loads, so repeated calls
 * with the same type return the same object and therefore share one task queue.
 */
package com.dorvevia.pigdating.service.core.thread;

import com.dorvevia.pigdating.service.core.thread.impl.CachedThread;
import com.dorvevia.pigdating.service.core.thread.impl.FixedThread;
import com.dorvevia.pigdating.service.core.thread.impl.SingleThread;

public class ThreadFactory {
    private static SingleThread sSingleThread = new SingleThread();
    private static CachedThread sCachedThread = new CachedThread();
    private static FixedThread sFixedThread = new FixedThread();

    public enum Type {
        SINGLE,CACHED,FIXED;
    }

    public static IThread getThread(Type type){
        // A null type throws NullPointerException at the switch; the throw below is reached only
        // by a constant that has no case here.
        switch (type){
            case SINGLE:
                return sSingleThread;
            case CACHED:
                return sCachedThread;
            case FIXED:
                return sFixedThread;
        }
        throw new RuntimeException("Type not found");
    }
}
