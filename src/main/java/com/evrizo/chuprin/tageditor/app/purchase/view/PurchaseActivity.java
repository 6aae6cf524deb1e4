package com.evrizo.chuprin.tageditor.app.purchase.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.di.AppComponent;
import com.evrizo.chuprin.tageditor.app.ClickListeners;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;
import com.evrizo.chuprin.tageditor.app.common.navigation.AppNavigator;
import com.evrizo.chuprin.tageditor.app.common.utils.ThemeUtils;
import com.evrizo.chuprin.tageditor.app.common.view.NewMvpColorfulMvpActivity;
import com.evrizo.chuprin.tageditor.app.purchase.PurchasePresenter;
import com.evrizo.chuprin.tageditor.app.purchase.di.PurchaseArgs;
import com.evrizo.chuprin.tageditor.app.purchase.di.PurchaseComponent;

import f.a.a.Navigator;
import f.a.a.NavigatorHolder;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.d.a.Function0;
import kotlin.d.b.FunctionReference;
import kotlin.d.b.Lambda;
import kotlin.d.b.PropertyReference1Impl;
import kotlin.d.b.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty;

@Metadata(a = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\f\u0010\u0016\u001a\u0006\u0012\u0002\b\u00030\u0017H\u0016J\b\u0010\u0018\u001a\u00020\u0019H\u0016J\b\u0010\u001a\u001a\u00020\u001bH\u0014J\u0012\u0010\u001c\u001a\u00020\u001d2\b\u0010\u001e\u001a\u0004\u0018\u00010\u001fH\u0015J\b\u0010 \u001a\u00020\u001dH\u0014J\b\u0010!\u001a\u00020\u001dH\u0014J\u0010\u0010\"\u001a\u00020\u001d2\u0006\u0010#\u001a\u00020$H\u0016J\u0010\u0010%\u001a\u00020\u001d2\u0006\u0010&\u001a\u00020'H\u0016R\u001b\u0010\u0005\u001a\u00020\u00068BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\bR\u001e\u0010\u000b\u001a\u00020\f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001e\u0010\u0011\u001a\u00020\u00028\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015\u00a8\u0006(", b = {"Lcom/evrizo/chuprin/tageditor/app/purchase/view/PurchaseActivity;", "Lcom/evrizo/chuprin/tageditor/app/common/view/NewMvpColorfulMvpActivity;", "Lcom/evrizo/chuprin/tageditor/app/purchase/PurchasePresenter;", "Lcom/evrizo/chuprin/tageditor/app/purchase/view/PurchaseView;", "()V", "navigator", "Lcom/evrizo/chuprin/tageditor/app/common/navigation/AppNavigator;", "getNavigator", "()Lcom/evrizo/chuprin/tageditor/app/common/navigation/AppNavigator;", "navigator$delegate", "Lkotlin/Lazy;", "navigatorHolder", "Lru/terrakok/cicerone/NavigatorHolder;", "getNavigatorHolder", "()Lru/terrakok/cicerone/NavigatorHolder;", "setNavigatorHolder", "(Lru/terrakok/cicerone/NavigatorHolder;)V", "presenter", "getPresenter", "()Lcom/evrizo/chuprin/tageditor/app/purchase/PurchasePresenter;", "setPresenter", "(Lcom/evrizo/chuprin/tageditor/app/purchase/PurchasePresenter;)V", "componentClass", "Ljava/lang/Class;", "createComponent", "", "getLayoutRes", "", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "onPause", "onResumeFragments", "showButtonText", "text", "", "showRestoreBtn", "visible", "", "app_releaseProguard"})
public final class PurchaseActivity extends NewMvpColorfulMvpActivity<PurchasePresenter> implements PurchaseView {
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.a(new PropertyReference1Impl(Reflection.a(PurchaseActivity.class), "navigator", "getNavigator()Lcom/evrizo/chuprin/tageditor/app/common/navigation/AppNavigator;"))};
    public PurchasePresenter presenter;
    public NavigatorHolder navigatorHolder;
    private HashMap _$_findViewCache;
    private final Lazy navigatorLazy;

    public PurchaseActivity() {
        @Metadata(a = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", b = {"<anonymous>", "Lcom/evrizo/chuprin/tageditor/app/common/navigation/AppNavigator;", "invoke"})
        final class NavigatorProvider extends Lambda implements Function0 {
            NavigatorProvider() {
                super(0);
            }

            public final AppNavigator createNavigator() {
                return new AppNavigator((android.support.v7.app.e_2) PurchaseActivity.this);
            }

            @Override
            public Object invoke() {
                return createNavigator();
            }
        }
        navigatorLazy = LazyKt.a((Function0) new NavigatorProvider());
    }

    private final AppNavigator getNavigator() {
        Lazy navigatorLazy = this.navigatorLazy;
        KProperty property = $$delegatedProperties[0];
        return (AppNavigator) navigatorLazy.a();
    }

    @Override
    protected void onPause() {
        super.onPause();
        navigatorHolder.a();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 67108864 is FLAG_TRANSLUCENT_STATUS
        getWindow().clearFlags(67108864);
        ButterKnife.a((Activity) this);

        android.support.v7.app.a_2 actionBar = g();
        if (actionBar != null) {
            actionBar.a((CharSequence) "");
            actionBar.a(false);
        }

        AppCompatTextView purchaseBtn = (AppCompatTextView) _$_findCachedViewById(R.id.purchaseBtn);
        ClickListeners.onClick(purchaseBtn, new PurchaseButtonRef(presenter));

        AppCompatTextView restoreBtn = (AppCompatTextView) _$_findCachedViewById(R.id.restoreBtn);
        ClickListeners.onClick(restoreBtn, new RestoreButtonRef(presenter));

        ImageView closeBtn = (ImageView) _$_findCachedViewById(R.id.closeBtn);
        @Metadata(a = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001\u00a2\u0006\u0002\b\u0002", b = {"<anonymous>", "", "invoke"})
        final class FinishRef extends FunctionReference implements Function0 {
            FinishRef(PurchaseActivity activity) {
                super(0, activity);
            }

            @Override
            public final KDeclarationContainer a() {
                return Reflection.a(PurchaseActivity.class);
            }

            @Override
            public final String b() {
                return "finish";
            }

            @Override
            public final String c() {
                return "finish()V";
            }

            public final void invokeFinish() {
                ((PurchaseActivity) b).finish();
            }

            @Override
            public Object invoke() {
                invokeFinish();
                return Unit.a;
            }
        }
        ClickListeners.onClick(closeBtn, new FinishRef(this));

        int color = ThemeUtils.getThemeColor(this);
        Window window = getWindow();
        window.setStatusBarColor(ThemeUtils.darken(color));

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern);
        Resources resources = getResources();
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        CoordinatorLayout root = (CoordinatorLayout) _$_findCachedViewById(R.id.root);
        root.setBackground(drawable);

        TextView tagRocket = (TextView) _$_findCachedViewById(R.id.tagRocket);
        tagRocket.setText("\ud83d\ude80");
        TextView renamingRocket = (TextView) _$_findCachedViewById(R.id.renamingRocket);
        renamingRocket.setText("\ud83d\udca5");
        TextView deletingRocket = (TextView) _$_findCachedViewById(R.id.deletingRocket);
        deletingRocket.setText("\ud83d\udee0\ufe0f");
        TextView folderRocket = (TextView) _$_findCachedViewById(R.id.folderRocket);
        folderRocket.setText("\ud83d\udca3");
        TextView trackNumberingRocket = (TextView) _$_findCachedViewById(R.id.trackNumberingRocket);
        trackNumberingRocket.setText("\ud83d\udcaf");
        TextView genresRocket = (TextView) _$_findCachedViewById(R.id.genresRocket);
        genresRocket.setText("\ud83c\udfb8");
    }

    @Override
    public void showButtonText(String text) {
        AppCompatTextView purchaseBtn = (AppCompatTextView) _$_findCachedViewById(R.id.purchaseBtn);
        purchaseBtn.setText(text);
    }

    @Override
    public void showRestoreBtn(boolean visible) {
        AppCompatTextView restoreBtn = (AppCompatTextView) _$_findCachedViewById(R.id.restoreBtn);
        ClickListeners.setVisible(restoreBtn, visible);
    }

    @Override
    public Object createComponent() {
        AppComponent appComponent = TagEditorApplication.Companion.getAppComponent();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        return appComponent.newPurchaseComponent(new PurchaseArgs(extras));
    }

    @Override
    public Class<?> componentClass() {
        return PurchaseComponent.class;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        navigatorHolder.a((Navigator) getNavigator());
    }

    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
}
