package com.evrizo.chuprin.tageditor.app.main.search.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.ClickListeners;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.common.navigation.AppNavigator;
import com.evrizo.chuprin.tageditor.app.common.view.NewRxMvpColorfulActivity;
import com.evrizo.chuprin.tageditor.app.main.search.di.SearchComponent;
import com.evrizo.chuprin.tageditor.app.main.search.di.SearchModule;
import com.evrizo.chuprin.tageditor.app.main.search.presentation.SearchPresenter;
import com.evrizo.chuprin.tageditor.app.main.search.presentation.entity.SearchEmptyModel;
import com.evrizo.chuprin.tageditor.app.main.search.presentation.entity.SearchFooterModel;
import com.evrizo.chuprin.tageditor.app.main.search.presentation.entity.SearchHeaderModel;
import com.evrizo.chuprin.tageditor.app.main.search.presentation.entity.SearchItemModel;
import com.evrizo.chuprin.tageditor.app.main.search.presentation.entity.SearchLoadingModel;
import com.evrizo.chuprin.tageditor.app.main.search.presentation.entity.SearchViewModel;
import com.evrizo.chuprin.tageditor.app.main.search.view.renderer.SearchEmptyRenderer;
import com.evrizo.chuprin.tageditor.app.main.search.view.renderer.SearchFooterRenderer;
import com.evrizo.chuprin.tageditor.app.main.search.view.renderer.SearchHeaderRenderer;
import com.evrizo.chuprin.tageditor.app.main.search.view.renderer.SearchItemRenderer;
import com.evrizo.chuprin.tageditor.app.main.search.view.renderer.SearchLoadingRenderer;

import java.util.Collection;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import multiview.adapter.core.MultiViewAdapter;
import multiview.adapter.core.ViewRenderer;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;

import rx.Observable;
import rx.functions.Func1;

@Metadata(d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\f\u0010\u0014\u001a\u0006\u0012\u0002\b\u00030\u0015H\u0016J\b\u0010\u0016\u001a\u00020\u0017H\u0016J\b\u0010\u0018\u001a\u00020\u0019H\u0014J\u0012\u0010\u001a\u001a\u00020\u001b2\b\u0010\u001c\u001a\u0004\u0018\u00010\u001dH\u0014J\b\u0010\u001e\u001a\u00020\u001bH\u0014J\b\u0010\u001f\u001a\u00020\u001bH\u0014J\b\u0010 \u001a\u00020\u001bH\u0014J\u0010\u0010!\u001a\u00020\u001b2\u0006\u0010\"\u001a\u00020#H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00028\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013\u00a8\u0006$", d2 = {"Lcom/evrizo/chuprin/tageditor/app/main/search/view/SearchActivity;",
        "Lcom/evrizo/chuprin/tageditor/app/common/view/NewRxMvpColorfulActivity;",
        "Lcom/evrizo/chuprin/tageditor/app/main/search/presentation/SearchPresenter;",
        "Lcom/evrizo/chuprin/tageditor/app/main/search/view/SearchView;", "()V", "listAdapter",
        "Lserg/chuprin/adapter/MultiViewAdapter;", "navigator",
        "Lcom/evrizo/chuprin/tageditor/app/common/navigation/AppNavigator;", "navigatorHolder",
        "Lru/terrakok/cicerone/NavigatorHolder;", "getNavigatorHolder", "()Lru/terrakok/cicerone/NavigatorHolder;",
        "setNavigatorHolder", "(Lru/terrakok/cicerone/NavigatorHolder;)V", "presenter", "getPresenter",
        "()Lcom/evrizo/chuprin/tageditor/app/main/search/presentation/SearchPresenter;", "setPresenter",
        "(Lcom/evrizo/chuprin/tageditor/app/main/search/presentation/SearchPresenter;)V", "componentClass",
        "Ljava/lang/Class;", "createComponent", "", "getLayoutRes", "", "onCreate", "", "state", "Landroid/os/Bundle;",
        "onPause", "onResumeFragments", "onStart", "showList", "model",
        "Lcom/evrizo/chuprin/tageditor/app/main/search/presentation/entity/SearchViewModel;", "app_releaseProguard"})
public final class SearchActivity extends NewRxMvpColorfulActivity<SearchPresenter> implements SearchView {
    public SearchPresenter presenter;
    public NavigatorHolder navigatorHolder;
    private AppNavigator navigator;
    private HashMap viewCache;
    private final MultiViewAdapter listAdapter = new MultiViewAdapter();

    @Override
    public void showList(SearchViewModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // Without a diff the items are replaced directly; otherwise the list is swapped and the diff dispatched
        if (model.getDiffResult() == null) {
            this.listAdapter.setItems(model.getItems());
        } else {
            this.listAdapter.getItems().clear();
            this.listAdapter.getItems().addAll((Collection)model.getItems());
            model.getDiffResult().dispatchUpdatesTo((RecyclerView.Adapter)this.listAdapter);
        }

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        NavigatorHolder holder = this.navigatorHolder;
        if(holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigatorHolder");
        }

        Navigator appNavigator = this.navigator;
        if(appNavigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }

        holder.setNavigator(appNavigator);
    }

    @Override
    public View findViewCached(int resId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(resId));
        if(view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }

        return view;
    }

    public final SearchPresenter getPresenter() {
        SearchPresenter current = this.presenter;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return current;
    }

    @Override
    public Object createComponent() {
        return TagEditorApplication.Companion.getAppComponent().plus(new SearchModule());
    }

    @Override
    public Class<?> componentClass() {
        return SearchComponent.class;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // FLAG_TRANSLUCENT_STATUS
        this.getWindow().clearFlags(67108864);
        this.navigator = new AppNavigator((AppCompatActivity)this);
        ImageView backImageView = (ImageView)this.findViewCached(R.id.backImageView);
        Intrinsics.checkExpressionValueIsNotNull(backImageView, "backImageView");
        ClickListeners.onClick((View)backImageView, (Function0)(new Function0() {
            @Override
            public Object invoke() {
                finish();
                return Unit.INSTANCE;
            }
        }));
        RecyclerView recyclerView = (RecyclerView)this.findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter((RecyclerView.Adapter)this.listAdapter);
        recyclerView = (RecyclerView)this.findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        Context context = (Context)this;
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(context)));

        // Each renderer is registered under its view type and the model class it draws
        ViewRenderer emptyRenderer = (ViewRenderer)(new SearchEmptyRenderer());
        if(this.listAdapter.getRenderers().get(emptyRenderer.getType()) != null) {
            throw new IllegalStateException("ViewRenderer already exist with this type: " + emptyRenderer.getType());
        }
        this.listAdapter.getRenderers().put(emptyRenderer.getType(), emptyRenderer);
        this.listAdapter.getModelRenderers().put(SearchEmptyModel.class, emptyRenderer);

        ViewRenderer headerRenderer = (ViewRenderer)(new SearchHeaderRenderer(context));
        if(this.listAdapter.getRenderers().get(headerRenderer.getType()) != null) {
            throw new IllegalStateException("ViewRenderer already exist with this type: " + headerRenderer.getType());
        }
        this.listAdapter.getRenderers().put(headerRenderer.getType(), headerRenderer);
        this.listAdapter.getModelRenderers().put(SearchHeaderModel.class, headerRenderer);

        ViewRenderer itemRenderer = (ViewRenderer)(new SearchItemRenderer(context));
        if(this.listAdapter.getRenderers().get(itemRenderer.getType()) != null) {
            throw new IllegalStateException("ViewRenderer already exist with this type: " + itemRenderer.getType());
        }
        this.listAdapter.getRenderers().put(itemRenderer.getType(), itemRenderer);
        this.listAdapter.getModelRenderers().put(SearchItemModel.class, itemRenderer);

        ViewRenderer footerRenderer = (ViewRenderer)(new SearchFooterRenderer(context));
        if(this.listAdapter.getRenderers().get(footerRenderer.getType()) != null) {
            throw new IllegalStateException("ViewRenderer already exist with this type: " + footerRenderer.getType());
        }
        this.listAdapter.getRenderers().put(footerRenderer.getType(), footerRenderer);
        this.listAdapter.getModelRenderers().put(SearchFooterModel.class, footerRenderer);

        ViewRenderer loadingRenderer = (ViewRenderer)(new SearchLoadingRenderer());
        if(this.listAdapter.getRenderers().get(loadingRenderer.getType()) != null) {
            throw new IllegalStateException("ViewRenderer already exist with this type: " + loadingRenderer.getType());
        }
        this.listAdapter.getRenderers().put(loadingRenderer.getType(), loadingRenderer);
        this.listAdapter.getModelRenderers().put(SearchLoadingModel.class, loadingRenderer);

        this.listAdapter.setOnItemClickListener((Function3)(new Function3() {
            @Override
            public Object invoke(Object m, Object view, Object position) {
                invoke(m, (View)view, ((Number)position).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Object m, View view, int position) {
                Intrinsics.checkParameterIsNotNull(m, "m");
                Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 1>");
                getPresenter().onItemClicked(m);
            }
        }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        NavigatorHolder holder = this.navigatorHolder;
        if(holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigatorHolder");
        }

        holder.removeNavigator();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Observable queryChanges = RxTextView.textChanges((EditText)this.findViewCached(R.id.searchEditText));
        Object mapper = ToStringReference.INSTANCE;
        if(mapper != null) {
            mapper = new SearchTextMapper((Function1)mapper);
        }

        Func1 queryMapper = (Func1)mapper;
        Observable observable = queryChanges.map(queryMapper);
        SearchPresenter current = this.presenter;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        Intrinsics.checkExpressionValueIsNotNull(observable, "observable");
        current.bindSearchQueries(observable);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    public SearchActivity() {
    }
}
