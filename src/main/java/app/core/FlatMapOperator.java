/*
 * Turns a stream of values into one completion signal: each upstream value is mapped to a
 * CompletionSource, each such source is subscribed as it arrives, and the downstream completes
 * once the upstream and all inner sources have finished. FlatMapSubscriber keeps a count of active
 * parties in its own AtomicInteger and tracks inner subscriptions in a DisposableSet, so disposal
 * can cancel them together. Errors go into an ErrorCollector and are reported either at once,
 * cancelling everything, or after all parties end when delayErrors is set.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps each upstream value into a completion source and subscribes to them.
 *
 * @param <T> the value type
 */
public final class FlatMapOperator<T> extends CompletionTask
        implements FusesToStream<T> {

    public final ValueSource<T> source;

    public final Transform2<? super T, ? extends CompletionSource> mapper;

    public final boolean delayErrors;

    public FlatMapOperator(ValueSource<T> source,
                           Transform2<? super T, ? extends CompletionSource> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public ValueStream<T> fuseToStream() {
        return new FlatMapToStream<T>(source, mapper, delayErrors);
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        source.subscribe(new FlatMapSubscriber<T>(observer, mapper, delayErrors));
    }

    /**
     * The counter starts at 1 for the upstream itself and gains one per inner source; whoever
     * brings it to 0 emits the single terminal event. Example: two values give 1+2=3, upstream
     * completion makes 2, and the two inner completions make 1 then 0, so downstream completes.
     */
    public static final class FlatMapSubscriber<T>
            extends AtomicInteger
            implements DisposeHandle, ValueObserver<T> {

        public final CompletionObserver downstream;

        public final Transform2<? super T, ? extends CompletionSource> mapper;

        public final DisposableSet inners;

        public final boolean delayErrors;

        public DisposeHandle upstream;


        public volatile boolean cancelled;

        public FlatMapSubscriber(CompletionObserver actual, Transform2<? super T, ? extends CompletionSource> mapper, boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new ErrorCollector();
            this.inners = new DisposableSet();
            this.lazySet(1);
        }

        public final ErrorCollector errors;

        @Override
        public void onSubscribe(DisposeHandle s) {
            if (HandleRefs.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            CompletionSource cs;

            try {
                cs = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                // A failing or null-returning mapper stops upstream before the error is reported,
                // so no further values arrive after it.
                CloseUtils.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }

            // Counted before subscribing so that an inner source completing synchronously cannot
            // drive the count to 0 while upstream is still active.
            getAndIncrement();

            FlatMapOperator.FlatMapSubscriber<T>.InnerSubscriber inner = new InnerSubscriber();

            if (!cancelled && inners.add(inner)) {
                cs.subscribe(inner);
            }
        }

        @Override
        public void onError(Throwable e) {
            // addThrowable returning false means the collector has already terminated; such late
            // errors go to the global hook instead of downstream.
            if (errors.addThrowable(e)) {
                if (delayErrors) {
                    if (decrementAndGet() == 0) {
                        Throwable ex = errors.terminate();
                        downstream.onError(ex);
                    }
                } else {
                    dispose();
                    // getAndSet(0) lets only the first non-delayed error emit; later onComplete
                    // calls decrement below zero and never hit 0 again.
                    if (getAndSet(0) > 0) {
                        Throwable ex = errors.terminate();
                        downstream.onError(ex);
                    }
                }
            } else {
                ErrorHooks.onError(e);
            }
        }


        @Override
        public void onComplete() {
            if (decrementAndGet() == 0) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void dispose() {
            cancelled = true;
            upstream.dispose();
            inners.dispose();
        }

        public final class InnerSubscriber extends AtomicReference<DisposeHandle> implements CompletionObserver, DisposeHandle {

            @Override
            public void onSubscribe(DisposeHandle d) {
                HandleRefs.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                // Removing itself first keeps inners holding only running sources, so disposal
                // reaches just those.
                inners.delete(this);
                FlatMapSubscriber.this.onError(e);
            }

            @Override
            public void onComplete() {
                inners.delete(this);
                FlatMapSubscriber.this.onComplete();
            }

            @Override
            public void dispose() {
                HandleRefs.dispose(this);
            }
        }

    }
}
