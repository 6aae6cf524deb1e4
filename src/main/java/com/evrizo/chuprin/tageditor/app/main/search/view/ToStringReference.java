/*
 * Exposes CharSequence.toString as one shared Kotlin Function1 object; SearchActivity wraps
 * INSTANCE in SearchTextMapper to turn search-box text changes into strings. The untyped invoke
 * casts and delegates to the typed one, while owner, name and signature describe the referenced
 * method for Kotlin reflection.
 */
package com.evrizo.chuprin.tageditor.app.main.search.view;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Function reference to {@link CharSequence#toString()}.
 */
final class ToStringReference extends FunctionReference implements Function1 {
    public static final ToStringReference INSTANCE = new ToStringReference();

    public final String invoke(CharSequence p1) {
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        return p1.toString();
    }

    @Override
    public Object invoke(Object p1) {
        // A non-CharSequence argument fails this cast with ClassCastException.
        return this.invoke((CharSequence)p1);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(CharSequence.class);
    }

    @Override
    public final String getName() {
        return "toString";
    }

    @Override
    public final String getSignature() {
        return "toString()Ljava/lang/String;";
    }

    ToStringReference() {
        // One is the arity: the receiver is the single argument.
        super(1);
    }
}
