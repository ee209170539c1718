package in.oblaro.academia.server.util.thread.pool;

/**
 * Base for runnable jobs tagged with a numeric id; subclasses override run.
 */
public abstract class ThreadJob implements Runnable {
	public long threadId;

	public ThreadJob(long threadId) {
		this.threadId = threadId;
	}

	@Override
	public void run() {

	}
}
