/*
 * Application subclass that sets up process-wide services at startup and exposes the
 * dependency-injection component through a static getter. onCreate runs in a fixed order: crash
 * reporting with Fabric and the crash screen, a blocking wait on a static readiness check,
 * building the component, injecting this object and a GlideModule, then genre data and theme setup
 * that read the injected models.
 */
package com.evrizo.chuprin.tageditor;

import android.app.Application;

import com.bumptech.glide.g_2;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.d.a.g;
import com.evrizo.chuprin.tageditor.common.glide.GlideModule;
import com.evrizo.chuprin.tageditor.common.mvp.model.AppSettings;
import com.evrizo.chuprin.tageditor.common.mvp.model.genres.data.GenreModel;
import com.evrizo.chuprin.tageditor.crash.view.CrashActivity;
import com.evrizo.chuprin.tageditor.di.AppComponent;
import com.evrizo.chuprin.tageditor.di.AppComponentBuilder;
import com.evrizo.chuprin.tageditor.di.module.AppModule;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import org.jaudiotagger.tag.TagOptionSingleton;
import org.polaric.colorful.c_2;

public class TagEditorApplication extends Application {

    /**
     * Static so every screen can reach it; it stays null until onCreate has run initAppComponent,
     * so getAppComponent returns null before that.
     */
    private static AppComponent appComponent;
    @Inject AppSettings settingsModel;
    @Inject GenreModel genreModel;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics(), new Answers());
        cat.ereza.customactivityoncrash.a.a_2.a_3.a().a(CrashActivity.class).b();
        // Runs before the component is built, so nothing the component creates starts until the
        // readiness check passes.
        waitForInitialization();
        initAppComponent();
        TagOptionSingleton.getInstance().setAndroid(true);
        // Must follow initAppComponent; settingsModel and genreModel stay null until this call,
        // and the lines below dereference both.
        getAppComponent().inject(this);
        GlideModule glideModule = new GlideModule();
        TagEditorApplication.getAppComponent().inject(glideModule);
        g_2 glide = g_2.a(getApplicationContext());
        glideModule.a(getApplicationContext(), glide);
        genreModel.initialize();
        c_2.c().a(c_2.c_3.DEEP_VIOLET).b(c_2.c_3.ORANGE).a(true)
                .a(settingsModel.isDarkTheme());
        c_2.a(this);
    }

    private void initAppComponent() {
        appComponent = AppComponentBuilder.builder()
                .appModule(new AppModule(getApplicationContext()))
                .build();
    }

    /**
     * Blocks the calling thread, polling the static check every 10 ms with no timeout; an
     * interrupt is only printed and polling goes on.
     */
    private void waitForInitialization() {
        // busy-wait until the initialization started above has finished
        g.a(getApplicationContext()).g();
        while (!g.a()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
