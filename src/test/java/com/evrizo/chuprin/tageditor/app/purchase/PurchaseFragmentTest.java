package com.evrizo.chuprin.tageditor.app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.purchase.view.PurchaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.core.PurchaseParams;
import app.core.TagSelectionParcel;
import stubs.billing.PlayStoreBilling;

/**
 * The purchase screen on the store stand-in: the products are not bought (each page offers its
 * buy button with the store's price); a purchase the store reports shows as bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseFragmentTest {

    @After
    public void forgetPurchases() {
        PlayStoreBilling.reset();
    }

    @Test
    public void productsAreUnpaid() {
        View first = firstPage();
        assertTrue(first.findViewById(R.id.purchaseButton).getVisibility() == View.VISIBLE);
        assertEquals("Buy for $2.99", ((TextView) first.findViewById(R.id.purchaseButton)).getText().toString());
        assertFalse(first.findViewById(R.id.purchasedTextView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void storePurchaseShowsAsBought() {
        PlayStoreBilling.grantPurchase("full_version");
        View first = firstPage();
        assertFalse(first.findViewById(R.id.purchaseButton).getVisibility() == View.VISIBLE);
        assertTrue(first.findViewById(R.id.purchasedTextView).getVisibility() == View.VISIBLE);
    }

    private static View firstPage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppThemeDark);
        FragmentActivity activity = controller.setup().get();

        PurchaseFragment fragment = new PurchaseFragment();
        Bundle args = new Bundle();
        args.putParcelable(PurchaseFragment.class.getName() + "_FRAGMENT_ARG_KEY",
                new TagSelectionParcel(PurchaseParams.ScreenSource.HOME_MENU, null));
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();

        ViewPager2 pager = fragment.requireView().findViewById(R.id.viewPager);
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        assertEquals(3, adapter.getItemCount());
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        return pages.getLayoutManager().findViewByPosition(0);
    }
}
