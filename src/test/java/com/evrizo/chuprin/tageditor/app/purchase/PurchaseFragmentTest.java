package com.evrizo.chuprin.tageditor.app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.billing.PlayStoreBilling;

/**
 * The purchase screen, opened from Home's backdrop, on the store stand-in: it lists the store's
 * products unpaid, Buy and Restore leave the app unpaid, and only a purchase the store holds (set
 * by the test's own call) unlocks a premium feature.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {

    @After
    public void forgetPurchases() {
        PlayStoreBilling.reset();
    }

    @Test
    public void listsTheProductsAndBuyLeavesThemLocked() throws Exception {
        Activity activity = openPurchaseScreen();
        String screen = AppSession.visibleText(activity);
        assertTrue(screen, screen.contains("Full version"));
        assertTrue(screen, screen.contains("Audio fingerprinting"));
        assertTrue(screen, screen.contains("Buy for $2.99"));

        step(activity, "tap:purchaseButton");

        assertTrue(AppSession.visibleText(activity).contains("Buy for $2.99"));
        assertEquals("", purchaseRecords().getString("extnvr", ""));
        assertEquals("", purchaseRecords().getString("cmb", ""));
    }

    @Test
    public void restoreFindsNothing() throws Exception {
        Activity activity = openPurchaseScreen();

        step(activity, "tap:restorePurchaseButton");

        assertTrue(AppSession.visibleText(activity).contains("No purchases to restore"));
        assertEquals("", purchaseRecords().getString("extnvr", ""));
        assertEquals("", purchaseRecords().getString("cmb", ""));
    }

    @Test
    public void aStorePurchaseUnlocksAutomaticRenaming() throws Exception {
        PlayStoreBilling.grantPurchase("full_version");
        Activity activity = openPurchaseScreen();
        step(activity, "tap:restorePurchaseButton");
        assertTrue(AppSession.visibleText(activity).contains("Thank you for your purchase!"));

        step(activity, "back");
        step(activity, "tap:settingsTextView");
        step(activity, "tap:Renaming");
        step(activity, "tap:Automatic renaming of files");

        String screen = AppSession.visibleText(activity);
        assertTrue(screen, screen.contains("After batch editing"));
        assertFalse(screen, screen.contains("features of the extended version"));
    }

    /** The screen once the store's products are listed (they are asked for in the background). */
    private static Activity openPurchaseScreen() throws Exception {
        Activity activity = AppSession.start();
        AppSession.perform(activity, "tap:premiumFeaturesTextView");
        AppSession.waitFor(activity, "Full version");
        return activity;
    }

    /** A user step, then the store operation it started, until its progress dialog is gone. */
    private static void step(Activity activity, String step) {
        AppSession.perform(activity, step);
        AppSession.waitFor(() -> !AppSession.visibleText(activity).contains("Please wait"));
    }

    private static SharedPreferences purchaseRecords() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
