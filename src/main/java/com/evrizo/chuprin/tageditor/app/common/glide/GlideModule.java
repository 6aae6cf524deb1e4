/*
 * Implements a Glide callback interface through two a methods. The first passes ArtistImageModel,
 * InputStream and the injected imageFactory to the glide object. The second leaves the builder
 * untouched.
 */
package com.evrizo.chuprin.tageditor.app.common.glide;

import android.content.Context;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.evrizo.chuprin.tageditor.app.common.glide.loader.GlideFactories;
import com.evrizo.chuprin.tageditor.domain.entity.ArtistImageModel;

import java.io.InputStream;

import javax.inject.Inject;

public class GlideModule implements com.bumptech.glide.e.a_2 {

    @Inject
    GlideFactories.GlideImageFactory imageFactory;

    @Override
    public void a(Context context, g_2 glide) {
        glide.a(ArtistImageModel.class, InputStream.class, imageFactory);
    }

    @Override
    public void a(Context context, h_2 builder) {

    }
}
