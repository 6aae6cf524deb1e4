/*
 * Gathers errors reported from several threads into one Throwable, wrapping each pair in a
 * CompositeException, until terminate() installs TerminalSentinel.TERMINATED, after which
 * addThrowable refuses new errors.
 */
package app.core;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicThrowable extends AtomicReference<Throwable> {
    public Throwable terminate() {
        Throwable ex = TerminalSentinel.TERMINATED;
        Throwable current = get();
        // Once terminated, a repeat call skips getAndSet and returns the sentinel itself.
        if (current != ex) {
            current = getAndSet(ex);
        }
        return current;
    }

    public boolean addThrowable(Throwable t) {
        Throwable ex;
        Throwable update;
        do {
            ex = get();
            if (ex == TerminalSentinel.TERMINATED) {
                return false;
            }
            if (ex == null) {
                update = t;
            } else {
                update = new CompositeException(ex, t);
            }
        } while (!compareAndSet(ex, update));
        return true;
    }
}
