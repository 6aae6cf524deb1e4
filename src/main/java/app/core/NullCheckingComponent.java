/*
 * Wraps an AppComponent3 and forwards each of the nine getters to it, checking every result for
 * null. A null result from the delegate raises a NullPointerException with a fixed message instead
 * of being passed on, so callers never receive null from this wrapper. The delegate is the only
 * state, and the getters need no particular call order.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

public final class NullCheckingComponent implements ComponentAccess {

    /**
     * Fixed at construction and never null-checked itself, so a null delegate surfaces as a
     * NullPointerException on the first getter call.
     */
    public final AppComponent3 delegate;

    // The second parameter only distinguishes this constructor and is not used.
    public NullCheckingComponent(AppComponent3 delegate, WrapperModule fakeParam) {
        this.delegate = delegate;
    }

    @Override
    public CoverArtSource getSession() {
        CoverArtSource delegateResult = delegate.getSession();
        // requireNonNull returns the value unchanged when it is non-null and otherwise throws
        // NullPointerException with this message; every getter below repeats this pattern.
        return Objects.requireNonNull(delegateResult, "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DataHolder getConfig() {
        DataHolder delegateResult = delegate.getConfig();
        return Objects.requireNonNull(delegateResult, "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TagRepository3 getTagRepository() {
        TagRepository3 delegateResult = delegate.getTagRepository();
        return Objects.requireNonNull(delegateResult, "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RenamingScreenState getRenamingState() {
        RenamingScreenState delegateResult = delegate.getRenamingState();
        return Objects.requireNonNull(delegateResult, "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        Context delegateResult = delegate.getContext();
        return Objects.requireNonNull(delegateResult, "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppClient getClient() {
        AppClient delegateResult = delegate.getClient();
        return Objects.requireNonNull(delegateResult, "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CacheStore getCache() {
        CacheStore delegateResult = delegate.getCache();
        return Objects.requireNonNull(delegateResult, "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TrackTagsLoader getScheduler() {
        TrackTagsLoader delegateResult = delegate.getScheduler();
        return Objects.requireNonNull(delegateResult, "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SelectionStore getLogger() {
        SelectionStore delegateResult = delegate.getLogger();
        // Same check as the other getters: the delegate's result is returned as is.
        return Objects.requireNonNull(delegateResult, "Cannot return null from a non-@Nullable component method");
    }
}
