/*
 * Collects every item of a FlowSource into one collection and delivers it as a single result when
 * the source completes. subscribeActual obtains a fresh collection from bufferSupplier for each
 * subscription, then subscribes a CollectSubscriber that adds items, hands the collection
 * downstream on completion and drops it on error. asSingle builds a ToCollectionFlow over the same
 * source and supplier.
 */
package app.core;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class CollectIntoOperator<T, U extends Collection<? super T>> extends MositePool<U> implements FusedToFlow<U> {
    public final Callable<U> bufferSupplier;
    public final FlowSource<T> source;

    public CollectIntoOperator(FlowSource<T> source, int i) {
        this.source = source;
        this.bufferSupplier = new FunctionHelpers.ArrayListSupplier<>(i);
    }

    @Override
    public Flow<U> asSingle() {
        return new ToCollectionFlow<>(this.source, this.bufferSupplier);
    }

    @Override
    public void subscribeActual(ResultObserver<? super U> observer) {
        Collection collection;
        try {
            Object supplied = this.bufferSupplier.call();
            // A null collection throws here and takes the same failure path as a throwing
            // supplier.
            Objects.requireNonNull(supplied, "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
            collection = (Collection) supplied;
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            // onSubscribe is sent before onError so the observer gets signals in the expected
            // order even though the source was never subscribed.
            observer.onSubscribe(EmptyEffect.INSTANCE);
            observer.onError(th);
            return;
        }
        this.source.subscribe(new CollectSubscriber<>(observer, collection));
    }

    public static final class CollectSubscriber<T, U extends Collection<? super T>> implements FlowObserver<T>, EffectResult {
        public U collection;
        public final ResultObserver<? super U> downstream;
        public EffectResult upstream;

        public CollectSubscriber(ResultObserver<? super U> observer, U u) {
            this.downstream = observer;
            this.collection = u;
        }

        @Override
        public void onNext(T t) {
            this.collection.add(t);
        }

        @Override
        public void onError(Throwable th) {
            // Clearing the field releases the partial collection once the stream has terminated.
            this.collection = null;
            this.downstream.onError(th);
        }

        @Override
        public void onComplete() {
            U u = this.collection;
            // The reference is cleared before onSuccess so this subscriber stops holding the
            // result it has passed on.
            this.collection = null;
            this.downstream.onSuccess(u);
        }

        @Override
        public void onSubscribe(EffectResult disposable) {
            // The upstream is stored and the downstream handed this subscriber only when
            // DisposableChecks.validate accepts the new disposable.
            if (DisposableChecks.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Relies on onSubscribe having stored the upstream first.
            this.upstream.dispose();
        }
    }
}
