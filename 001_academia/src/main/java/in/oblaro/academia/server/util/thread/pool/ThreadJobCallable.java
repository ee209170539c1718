package in.oblaro.academia.server.util.thread.pool;

import java.util.concurrent.Callable;

/**
 * Base for pooled callables; call returns null unless a subclass overrides it.
 */
public abstract class ThreadJobCallable<V> implements Callable<V> {

	public long threadId;

	public ThreadJobCallable(long threadId) {
		this.threadId = threadId;
	}

	@Override
	public V call() {

		return null;

	}

}
