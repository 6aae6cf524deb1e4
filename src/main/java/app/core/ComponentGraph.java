/*
 * Builds a dependency graph for a screen. The constructor first turns each ScreenComponent
 * accessor into a provider that fetches that object on each get() and rejects null. It then stacks
 * derived providers on top of those, passing earlier providers into later ones, and runs most
 * derived providers through doubleCheck. Each provider must be assigned before it is passed on,
 * because a constructor argument takes the field's current value and a field that is still null
 * stays null in the consumer. The three getters at the end resolve the last providers, which pulls
 * in the rest of the chain on demand.
 */
package app.core;

import java.util.List;
import java.util.Objects;

/**
 * Component graph that builds its providers from the screen's dependencies.
 */
public final class ComponentGraph implements ViewModelComponent {

    /**
     * Public and non-final, but assigned only in the constructor; anything that reads them before
     * construction finishes sees null.
     */
    public Provider<SelectionStore> listenerProvider;
    public Provider<ItemHolder> registryProvider;
    public Provider<DelegateHolder> factoryProvider;
    public Provider<ActionProcessor> routerProvider;
    public Provider<List<String>> names;
    public Provider<AccessStateRepository> storeProvider;
    public Provider<ResourcePair> resolverProvider;
    public Provider<TrackTagsLoader> writerProvider;
    public Provider<EmptyMarker5> configProvider;
    public Provider<Pair> cacheProvider;
    public Provider<TagEditRepository> bufferProvider;
    public Provider<ListJoiner> sessionProvider;
    public Provider<Executor> executorProvider;
    public Provider<Pagination> contextProvider;
    public Provider<ProductMapper> handlerProvider;
    public Provider<Token> tokenProvider;
    public Provider<ValueHolder9> pipelineProvider;
    public Provider<Clock> clockProvider;
    public Provider<ComponentBundle> dispatcherProvider;
    public Provider<CoverArtSource> serviceProvider;
    public Provider<TracksViewModel> timerProvider;
    public Provider<DefaultSettingsProvider> sinkProvider;
    public Provider<ItemWrapper> loggerProvider;
    public Provider<LoadTagsTask> mapperProvider;
    public Provider<Dependencies> schedulerProvider;
    public Provider<Chain> chainProvider;

    /**
     * The assignment order follows the dependencies. Each provider that takes other providers is
     * built only after all of its inputs exist. A null instanceList fails with a
     * NullPointerException partway through, after the earlier providers have been created.
     */
    public ComponentGraph(ScreenComponent screenComponent, List<String> instanceList, ComponentModule module) {
        this.serviceProvider = new ServiceProvider(screenComponent);
        this.chainProvider = new ChainProvider(screenComponent);
        this.clockProvider = new ClockProvider(screenComponent);
        this.sessionProvider = new SessionProvider(screenComponent);
        this.bufferProvider = new BufferProvider(screenComponent);
        // contextProvider is built from bufferProvider and feeds loggerProvider, cacheProvider,
        // registryProvider, dispatcherProvider, resolverProvider and schedulerProvider, so it has
        // to come this early.
        this.contextProvider = doubleCheck(new SingletonProvider(bufferProvider, 15));
        this.loggerProvider = doubleCheck(new FactoryProvider(contextProvider, 15));
        // This wraps a shared holder instance rather than a new provider. If that instance is
        // already a DoubleCheckProvider, doubleCheck returns it unchanged.
        this.configProvider = doubleCheck(ConfigFactory.InstanceHolder.INSTANCE);
        this.cacheProvider = doubleCheck(new HomeCombinedProvider(serviceProvider, contextProvider, 16));
        this.registryProvider = doubleCheck(new RegistryFactory(contextProvider, 3));
        this.listenerProvider = new ListenerProvider(screenComponent);
        this.dispatcherProvider = doubleCheck(new TrackSearchProvider(serviceProvider, listenerProvider, contextProvider, 12));
        this.pipelineProvider = new PipelineProvider(screenComponent);
        this.handlerProvider = new HandlerProvider(screenComponent);
        this.factoryProvider = new ItemAnimatorProvider(screenComponent);
        // routerProvider takes twelve providers, and every one of them is assigned on the lines
        // above. Moving this line up would pass nulls into RouterFactory.
        this.routerProvider = doubleCheck(new RouterFactory(serviceProvider, chainProvider, clockProvider, sessionProvider, loggerProvider, configProvider, cacheProvider, registryProvider, dispatcherProvider, pipelineProvider, handlerProvider, factoryProvider));
        // The check runs here, right before the list is first used, not at the top of the
        // constructor.
        Objects.requireNonNull(instanceList, "instance cannot be null");
        // The list is handed to InstanceFactory and is not passed through doubleCheck, unlike most
        // derived providers.
        this.names = new InstanceFactory<>(instanceList);
        this.storeProvider = new StoreProvider(screenComponent);
        this.resolverProvider = doubleCheck(new ServiceFactory2(storeProvider, contextProvider, 25));
        this.writerProvider = new WriterProvider(screenComponent);
        this.schedulerProvider = doubleCheck(new HomeSectionProvider(writerProvider, storeProvider, contextProvider, 12));
        // mapperProvider joins the names list, the screen's data source, resolverProvider and
        // schedulerProvider. It has to follow all four assignments.
        this.mapperProvider = doubleCheck(new ListPresenterProvider(names, listenerProvider, resolverProvider, schedulerProvider, 7));
        // sinkProvider merges routerProvider and mapperProvider. The three providers below all
        // read from it, so it must be assigned before them.
        this.sinkProvider = doubleCheck(new HomeCombinedProvider(routerProvider, mapperProvider, 17));
        this.executorProvider = doubleCheck(new ServiceFactory2(sinkProvider, serviceProvider, 26));
        this.tokenProvider = doubleCheck(new FactoryProvider(sinkProvider, 16));
        this.timerProvider = doubleCheck(new SingletonProvider(sinkProvider, 16));
    }

    // Wraps the delegate so its value is created only once, unless it is already wrapped.
    private static Provider doubleCheck(Provider delegate) {
        // The instanceof check keeps an already wrapped provider from getting a second wrapper.
        // The raw Provider type lets a single helper serve every field type.
        return delegate instanceof DoubleCheckProvider ? delegate : new DoubleCheckProvider<>(delegate);
    }

    @Override
    public TracksViewModel getModel() {
        // Calling this resolves timerProvider, which in turn resolves sinkProvider and, through
        // it, the router and mapper chains.
        return timerProvider.get();
    }

    @Override
    public Token getLoader() {
        // Resolves tokenProvider, which depends on sinkProvider like the other two getters.
        return tokenProvider.get();
    }

    @Override
    public BaseExecutor getViewModel() {
        // Returns the value of executorProvider, which combines sinkProvider with the screen
        // resources from serviceProvider.
        return executorProvider.get();
    }

    /**
     * Each provider class below has the same shape. It holds the ScreenComponent and calls one of
     * its accessors on every get(). Nothing is cached here, and caching happens only where the
     * constructor wraps a consumer with doubleCheck.
     */
    public static class WriterProvider implements Provider {
        public final ScreenComponent component;

        public WriterProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            // A null footer view fails right away with this message instead of reaching a
            // dependent provider.
            return Objects.requireNonNull(component.getFooterView(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the access state repository. It feeds both resolverProvider and schedulerProvider.
     */
    public static class StoreProvider implements Provider {
        public final ScreenComponent component;

        public StoreProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getAccessStateRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the item animator, which is passed into routerProvider as its last argument.
     */
    public static class ItemAnimatorProvider implements Provider {
        public final ScreenComponent component;

        public ItemAnimatorProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getItemAnimator(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the component's adapter, which is passed into routerProvider.
     */
    public static class HandlerProvider implements Provider {
        public final ScreenComponent component;

        public HandlerProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getAdapter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the divider decoration, which is also consumed only by routerProvider.
     */
    public static class PipelineProvider implements Provider {
        public final ScreenComponent component;

        public PipelineProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getDividerDecoration(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the data source, which is shared by dispatcherProvider and mapperProvider.
     */
    public static class ListenerProvider implements Provider {
        public final ScreenComponent component;

        public ListenerProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getDataSource(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the tag edit repository, the single source for contextProvider.
     */
    public static class BufferProvider implements Provider {
        public final ScreenComponent component;

        public BufferProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getTagEditRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the layout manager, which is passed into routerProvider.
     */
    public static class SessionProvider implements Provider {
        public final ScreenComponent component;

        public SessionProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getLayoutManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the search view, which is passed into routerProvider.
     */
    public static class ClockProvider implements Provider {
        public final ScreenComponent component;

        public ClockProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getSearchView(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the toolbar, which is passed into routerProvider.
     */
    public static class ChainProvider implements Provider {
        public final ScreenComponent component;

        public ChainProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getToolbar(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the screen resources, which are used by cacheProvider, dispatcherProvider,
     * routerProvider and executorProvider.
     */
    public static class ServiceProvider implements Provider {
        public final ScreenComponent component;

        public ServiceProvider(ScreenComponent component) {
            this.component = component;
        }

        @Override
        public Object get() {
            // The component accessor is called on every get(), so each call can return a different
            // object unless a wrapped consumer keeps the first result.
            return Objects.requireNonNull(component.getResources(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
