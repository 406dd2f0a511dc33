/*
 * Robolectric tests of the image list. Each builds MainActivity with setup and visible, then
 * drains the main looper. It then compares the ListView home_gridview with the asset folder
 * imagefolder and follows a row tap into ViewPager_Activity.
 */
package com.galratec.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muhammad.makeup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsOneRowPerAssetInListingOrderWithTheBanner() throws Exception {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs everything queued on the main thread, so the rows are laid out and getChildAt
        // returns views.
        shadowOf(Looper.getMainLooper()).idle();
        String[] assets = list.getAssets().list("imagefolder");
        ListView rows = list.findViewById(R.id.home_gridview);

        // getChildAt indexes only attached rows, so the loop assumes every row fits on screen.
        // Each title must equal the asset name at the same index, extension included.
        assertTrue(assets.length >= 3);
        assertEquals(assets.length, rows.getCount());
        for (int i = 0; i < assets.length; i++)
            assertEquals(assets[i], ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        // The AdView stub logs once per loadAd, so exactly one "banner" entry means the list
        // requested a single banner.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("banner"));
    }

    @Test
    public void tappingARowOpensThePagerOnThatImage() throws Exception {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.home_gridview);
        int last = rows.getCount() - 1;

        // Tapping the last row means a default position of 0 could not pass. The id argument is
        // simply given the same value.
        rows.performItemClick(rows.getChildAt(last), last, last);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewPager_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(last, started.getIntExtra("position", -1));

        // Launching with the very intent the list sent carries the position extra through as a
        // real start would.
        ViewPager_Activity pager = Robolectric.buildActivity(ViewPager_Activity.class, started).setup().get();
        String name = list.getAssets().list("imagefolder")[last];
        assertEquals(last, ((ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());
        // The caption is the asset name with ".jpg" removed.
        assertEquals(name.replace(".jpg", ""),
                ((TextView) pager.findViewById(R.id.text_countdetal)).getText().toString());
    }
}
