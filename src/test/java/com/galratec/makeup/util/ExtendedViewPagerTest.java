/*
 * Feeds ViewPager_Activity's pager synthetic event streams. touch builds each event 20 ms after
 * the last and dispatches it to the pager, and pinch chains such events into a two-finger gesture.
 * scale reads the shown page's matrix, and takesDrag calls ViewPager's private canScroll by
 * reflection. Together they check that pinching keeps the zoom at or above the fitted scale, and
 * that a zoomed page takes sideways drags until its edge reaches the view.
 */
package com.galratec.makeup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.muhammad.makeup.R;
import com.galratec.makeup.ViewPager_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** Pinches and drags sent to the pager of ViewPager_Activity, as a finger would. */
@RunWith(RobolectricTestRunner.class)
public class ExtendedViewPagerTest {

    /**
     * Puts pointer index 1 into the action's index bits, so the second finger goes down.
     * ACTION_POINTER_DOWN is 5 and the shift is 8, so the value is 5 | 256 = 261. SECOND_UP does
     * the same with ACTION_POINTER_UP.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    private ExtendedViewPager pager;
    private ImageView page;
    private long time;

    @Before
    public void openOnFirstImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPager_Activity.class);
        pager = Robolectric.buildActivity(ViewPager_Activity.class, intent).setup().visible().get()
                .findViewById(R.id.view_pager);
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the child whose left edge equals the pager's scroll offset, which is the page
        // being shown. Children are not assumed to be in page order.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                page = (ImageView) pager.getChildAt(i);
    }

    private void touch(int action, float... xy) {
        // xy holds one x, y pair per pointer, and each pointer's id equals its index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Event time moves forward 20 ms per call from a downTime of 0.
        time += 20;
        MotionEvent event = MotionEvent.obtain(0, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        pager.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers on a vertical line through the page's centre, from one span to another. */
    private void pinch(float from, float to) {
        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y - from / 2);
        touch(SECOND_DOWN, x, y - from / 2, x, y + from / 2);
        for (int step = 1; step <= 10; step++) {
            // The span moves from one value to the other in ten equal steps: pinch(360, 200)
            // passes 344, 328 and so on down to 200.
            float span = from + (to - from) * step / 10;
            touch(MotionEvent.ACTION_MOVE, x, y - span / 2, x, y + span / 2);
        }
        touch(SECOND_UP, x, y - to / 2, x, y + to / 2);
        touch(MotionEvent.ACTION_UP, x, y - to / 2);
    }

    private float scale() {
        float[] values = new float[9];
        page.getImageMatrix().getValues(values);
        // The matrix's x scale. With no rotation it is the image's size relative to its intrinsic
        // size.
        return values[Matrix.MSCALE_X];
    }

    /** The pager's canScroll: true when the page under the finger takes a drag of dx. */
    private boolean takesDrag(int dx) throws Exception {
        Method canScroll = ViewPager.class.getDeclaredMethod("canScroll", View.class, boolean.class,
                int.class, int.class, int.class);
        canScroll.setAccessible(true);
        // checkV false leaves the pager itself out, so only child pages under the centre point
        // answer. canScroll passes -dx to them: dx 20 asks canScrollHorizontally(-20), meaning
        // whether the image can show more on its left.
        return (Boolean) canScroll.invoke(pager, pager, false, dx, pager.getWidth() / 2, pager.getHeight() / 2);
    }

    @Test
    public void pinchZoomsThePageButNeverBelowTheFittedSize() {
        float fitted = scale();
        pinch(360, 200);
        // Pinching in at the fitted size must change nothing, because onScale never lets zoom drop
        // below 1.
        assertEquals(fitted, scale(), 0.001f);
        pinch(200, 360);
        assertTrue(scale() > fitted * 1.2f);
        pinch(360, 200);
        assertEquals(fitted, scale(), 0.001f);
    }

    @Test
    public void aZoomedPageTakesASidewaysDragUntilItsEdge() throws Exception {
        // A fitted image does not extend past the view on either side, so neither direction is
        // taken.
        assertFalse(takesDrag(20));
        assertFalse(takesDrag(-20));
        pinch(200, 360);
        assertTrue(takesDrag(20));
        assertTrue(takesDrag(-20));

        float y = pager.getHeight() / 2f;
        // Drags right from x 10 to 310 in 10-pixel steps. The zoomed image follows until its left
        // edge meets the view's edge, and the pager must stay on page 0.
        touch(MotionEvent.ACTION_DOWN, 10, y);
        for (int x = 20; x <= 310; x += 10)
            touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, 310, y);
        assertEquals(0, pager.getCurrentItem());
        // With the left edge now at 0, dx 20 is refused, while the right side still extends past
        // the view and takes dx -20.
        assertFalse(takesDrag(20));
        assertTrue(takesDrag(-20));
    }
}
