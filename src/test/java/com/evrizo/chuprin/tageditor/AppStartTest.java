/*
 * Checks that starting the app under Robolectric runs the manifest's Application subclass, and
 * that the dependency root it builds is reachable through three separate accessors as one and the
 * same object.
 */
package com.evrizo.chuprin.tageditor;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.ValueProvider4;
import app.tageditor.support.AppComponent;
import app.tageditor.support.AppGraph;
import com.evrizo.chuprin.tageditor.app.TagEditorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's Application builds the dependency root and sets every holder. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationSetsTheDependencyRoot() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TagEditorApplication);
        AppComponent root = AppComponent.Holder.INSTANCE.getInstance();
        assertTrue(root != null);
        // assertSame compares identity, so a second root built by any of the holders would fail
        // here even if it were equal.
        assertSame(root, ValueProvider4.Holder.INSTANCE.getInstance());
        assertSame(root, AppGraph.INSTANCE.getComponent());
    }
}
