/*
 * Adds two methods to IReporter, each pairing a string with a nullable string value.
 */
package com.yandex.metrica;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface FzgumUf89JBQFhH extends IReporter {

    void a(@Nullable String key, @Nullable String value);

    /**
     * Unlike a, the first argument here is annotated non-null.
     */
    void b(@NonNull String name, @Nullable String value);
}
