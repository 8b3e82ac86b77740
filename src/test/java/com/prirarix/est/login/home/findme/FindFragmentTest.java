/*
 * Tests that the Find tab's guide list comes from an asset and opens the tapped entry in the web
 * viewer. The fragment is added to a bare host activity and the list is measured and laid out at
 * 1080 by 1920, so row views exist. The test checks the grid's column count and the number of
 * entries, then taps the first row and reads the started intent's page address and title.
 */
package com.prirarix.est.login.home.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.est.login.R;
import com.prirarix.est.login.home.find.FindFragment;
import com.prirarix.est.login.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Find tab: the beginner guide from its asset, laid out as find_row_number says; a tap opens the page. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void guideListFromTheAssetOpensTheTappedPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // `commitNow` attaches the fragment synchronously, so its views can be looked up on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerview_guide);
        // Exact specs give the grid a real size. Without a layout pass, `getChildAt(0)` would have
        // no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // res/values: find_row_number 2, so a grid of two columns
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // The asset holds two guide entries, which fill a single row of the grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("How to use the gestures", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        // The tap starts the web viewer with the entry's address and title as extras.
        first.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.vendor.example/static/guide/gesture/", started.getStringExtra(WebViewActivity.WEB_URI));
        assertEquals("How to use the gestures", started.getStringExtra(WebViewActivity.WEB_TITLE));
    }
}
