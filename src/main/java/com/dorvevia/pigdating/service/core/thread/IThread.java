/*
 * Single-method contract: hand a Runnable to an executor and get back its Future.
 */
package com.dorvevia.pigdating.service.core.thread;

import java.util.concurrent.Future;

public interface IThread {
    Future<?> start(Runnable runnable);
}
