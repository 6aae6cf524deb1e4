/*
 * Drives the about screen through AppSession step strings. Each test starts the app and taps the
 * about entry through openAbout, then checks either the visible text or the intent the activity
 * launched.
 */
package com.evrizo.chuprin.tageditor.app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The about screen, opened from Home's backdrop: it opens help and the changelog, and a social
 * link opens its page in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAppFragmentTest {

    @Test
    public void opensHelpAndTheChangelog() throws Exception {
        Activity activity = openAbout();
        // The version is checked as shown text, so changing the displayed version string breaks
        // this assertion.
        assertTrue(AppSession.visibleText(activity).contains("Version 3.4.1"));

        AppSession.perform(activity, "tap:helpButton");
        assertTrue(AppSession.visibleText(activity).contains("How do I edit many tracks at once?"));

        // Going back from help returns to the about screen, so the changelog button can be tapped.
        AppSession.perform(activity, "back");
        AppSession.perform(activity, "tap:changelogButton");
        assertTrue(AppSession.visibleText(activity).contains("The app runs as one screen with four tabs"));
    }

    @Test
    public void aSocialLinkOpensItsPageInTheBrowser() throws Exception {
        Activity activity = openAbout();

        AppSession.perform(activity, "tap:Telegram channel");

        // Robolectric records started activities instead of launching them, so the browser intent
        // is read from the shadow's queue.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://telegram.me/sample_channel", browser.getDataString());
    }

    private static Activity openAbout() throws Exception {
        Activity activity = AppSession.start();
        AppSession.perform(activity, "tap:aboutAppTextView");
        return activity;
    }
}
