/*
 * Sizes a fixed thread pool from the number of available processors and hands out its executor.
 */
package in.oblaro.academia.server.util.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

	private ExecutorService executor;

	private ThreadPool() {

		final int availableCores = Runtime.getRuntime().availableProcessors();

		// pool size depends on the number of available cores
		switch (availableCores) {

		case 1:
			executor = Executors.newFixedThreadPool(1);
			break;
		case 2:
			executor = Executors.newFixedThreadPool(1);
			break;
		case 4:
			executor = Executors.newFixedThreadPool(1);
			break;
		case 8:
			executor = Executors.newFixedThreadPool(3);
			break;
		case 16:
			executor = Executors.newFixedThreadPool(5);
			break;
		default:
			executor = Executors.newFixedThreadPool(Math.max(1, availableCores / 4));
			break;
		}
	}

	public static ExecutorService getExecutor() {
		// Each call builds a new ThreadPool and therefore a new executor, so callers do not share
		// a pool and each must shut down its own.
		return new ThreadPool().executor;
	}
}
