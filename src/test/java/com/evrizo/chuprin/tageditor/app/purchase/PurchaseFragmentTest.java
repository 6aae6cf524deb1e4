package com.evrizo.chuprin.tageditor.app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.purchase.view.PurchaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.core.PurchaseParams;
import app.core.TagSelectionParcel;

/**
 * Without a store to answer, the purchase screen lists the products as not bought: each page
 * offers its buy button and none shows the purchased caption.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseFragmentTest {

    @Test
    public void productsStayUnpaidWithoutAStore() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppThemeDark);
        FragmentActivity activity = controller.setup().get();

        PurchaseFragment fragment = new PurchaseFragment();
        Bundle args = new Bundle();
        args.putParcelable(PurchaseFragment.class.getName() + "_FRAGMENT_ARG_KEY",
                new TagSelectionParcel(PurchaseParams.ScreenSource.HOME_MENU, null));
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        ViewPager2 pager = fragment.requireView().findViewById(R.id.viewPager);
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        assertEquals(3, adapter.getItemCount());
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        View first = pages.getLayoutManager().findViewByPosition(0);
        assertTrue(first.findViewById(R.id.purchaseButton).getVisibility() == View.VISIBLE);
        assertFalse(first.findViewById(R.id.purchasedTextView).getVisibility() == View.VISIBLE);
    }
}
