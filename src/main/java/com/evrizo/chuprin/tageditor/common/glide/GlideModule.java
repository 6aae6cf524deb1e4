/*
 * Registers a factory with Glide so that AlbumArtModel values can be loaded as an InputStream.
 * Glide calls registerComponents during setup, and applyOptions leaves the builder's defaults as
 * they are.
 */
package com.evrizo.chuprin.tageditor.common.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.evrizo.chuprin.tageditor.common.glide.loader.AlbumArtLoader;
import com.evrizo.chuprin.tageditor.common.mvp.model.albumart.AlbumArtModel;

import java.io.InputStream;

public class GlideModule implements com.bumptech.glide.module.GlideModule {
    /**
     * Factory handed to Glide at registration; it must be set before registerComponents runs.
     */
    protected AlbumArtLoader.Factory glideFactory;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {}

    @Override
    public void registerComponents(Context context, Glide components) {
        components.register(AlbumArtModel.class, InputStream.class, glideFactory);
    }

}
