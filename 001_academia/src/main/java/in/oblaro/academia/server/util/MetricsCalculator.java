/*
 * Counts recorded calls and failures since creation and derives calls per second and failure
 * percentage; atomic counters let record run from many threads without locking.
 */
package in.oblaro.academia.server.util;

import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Component;

@Component
public class MetricsCalculator {

    private final AtomicLong total = new AtomicLong();
    private final AtomicLong failed = new AtomicLong();
    private final long startTime = System.currentTimeMillis();

    public void record(boolean success) {
        total.incrementAndGet();
        if (!success) failed.incrementAndGet();
    }

    public double throughput() {
        // Whole seconds floored at 1, so half a second counts as 1 and nothing divides by zero.
        long seconds = Math.max(1, (System.currentTimeMillis() - startTime) / 1000);
        return (double) total.get() / seconds;
    }

    public double errorPercentage() {
        return total.get() == 0 ? 0 :
                (failed.get() * 100.0 / total.get());
    }
}
