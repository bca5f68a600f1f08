package graph;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for the Buy SDK's RetryHandler: a call is sent again, after a delay that grows by the
 * backoff multiplier each time, while the retry condition answers true for its result and fewer than
 * maxCount retries were made.
 */
public final class RetryHandler {
    public final int maxCount;
    public final long delayMillis;
    public final float backoffMultiplier;
    public final Function1 retryCondition;

    public RetryHandler(int maxCount, long delayMillis, float backoffMultiplier, Function1 retryCondition) {
        this.maxCount = maxCount;
        this.delayMillis = delayMillis;
        this.backoffMultiplier = backoffMultiplier;
        this.retryCondition = retryCondition;
    }

    /** Whether a call that already made {@code retries} retries sends again after {@code result}. */
    public boolean retry(int retries, Object result) {
        return retries < maxCount && retryCondition != null && Boolean.TRUE.equals(retryCondition.invoke(result));
    }

    /** The wait before retry number {@code retries + 1}. */
    public long delay(int retries) {
        return (long) (delayMillis * Math.pow(backoffMultiplier, retries));
    }

    public static final class Builder<T> {
        public final long delayMillis;
        public int maxCount = 3;
        public float backoffMultiplier = 1f;
        public Function1 retryCondition;

        public Builder(long delay, TimeUnit unit) {
            this.delayMillis = unit.toMillis(delay);
        }

        public RetryHandler build() {
            return new RetryHandler(maxCount, delayMillis, backoffMultiplier, retryCondition);
        }
    }
}
