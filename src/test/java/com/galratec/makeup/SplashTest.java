/*
 * Tests the launch path through the manifest's launcher intent. The class it resolves to must be
 * Splash, which at first shows a "Makeup" title and starts nothing. Later, with no input, Splash
 * must start MainActivity and finish. The delay is measured in real wall-clock time from just
 * before setup.
 */
package com.galratec.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherShowsSplashThenOpensTheListAboutTwoSecondsLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        long start = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(Splash.class, launcher);
        // The first child of the content frame is cast directly, so Splash's content view must be
        // a TextView.
        TextView title = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Makeup", title.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Polls every 20 ms, and the six-second cap ends the loop when nothing starts. The next
        // assertion then reports how long it waited.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() - start < 6000)
            Thread.sleep(20);
        long waited = System.currentTimeMillis() - start;
        // The window is 1950 to 3999 ms: a two-second delay with 50 ms of slack below it and room
        // above.
        assertTrue("waited " + waited + " ms", waited >= 1950 && waited < 4000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
