package com.evrizo.chuprin.tageditor.app.purchase.view;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.d.a.Function0;
import kotlin.d.b.FunctionReference;
import kotlin.d.b.Reflection;
import kotlin.reflect.KDeclarationContainer;

import com.evrizo.chuprin.tageditor.app.purchase.PurchasePresenter;

@Metadata(a = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001\u00a2\u0006\u0002\b\u0002", b = {"<anonymous>", "", "invoke"})
final class RestoreButtonRef extends FunctionReference implements Function0 {
    RestoreButtonRef(PurchasePresenter presenter) {
        super(0, presenter);
    }

    @Override
    public final KDeclarationContainer a() {
        return Reflection.a(PurchasePresenter.class);
    }

    @Override
    public final String b() {
        return "restorePurchase";
    }

    @Override
    public final String c() {
        return "restorePurchase()V";
    }

    public final void invokeRestore() {
        ((PurchasePresenter) b).restorePurchase();
    }

    @Override
    public Object invoke() {
        invokeRestore();
        return Unit.a;
    }
}
