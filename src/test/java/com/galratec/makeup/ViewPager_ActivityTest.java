/*
 * Robolectric tests of ViewPager_Activity's buttons, run with native graphics so that bitmaps hold
 * real pixels. Each test opens the activity on page 0 and presses buttons through click, which
 * drains the main looper. Then it checks one outcome: the pager page and caption, the files in
 * external storage's Galratec folder, the share chooser, the wallpaper stored by the
 * WallpaperManager shadow, the latest toast, or the "Ads" log lines from the ad stubs.
 */
package com.galratec.makeup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.muhammad.makeup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPager_ActivityTest {

    private ViewPager_Activity activity;
    private ViewPager pager;
    private String[] names;

    @Before
    public void openOnFirstImage() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPager_Activity.class)
                .putExtra("position", 0);
        activity = Robolectric.buildActivity(ViewPager_Activity.class, intent).setup().visible().get();
        // Drains queued work so the pager has created and laid out its pages before any test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        pager = activity.findViewById(R.id.view_pager);
        names = activity.getAssets().list("imagefolder");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Draining after each click means anything the click queued, such as a page change, dialog
        // or toast, has run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOnPage(int page) {
        assertEquals(page, pager.getCurrentItem());
        assertEquals(names[page].replace(".jpg", ""),
                ((TextView) activity.findViewById(R.id.text_countdetal)).getText().toString());
    }

    private File[] savedFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Galratec").listFiles();
        // listFiles gives null when the folder does not exist. An empty array makes a count check
        // fail on 0 rather than with a NullPointerException.
        return files == null ? new File[0] : files;
    }

    /** The file is a JPEG of the first page as shown: its centre has the first image's colour. */
    private void assertJpegOfFirstPage(File file) throws IOException {
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The pager's first child is taken as page 0's ImageView, and its drawable is cast to
        // BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
        int expected = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        int actual = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Shifts 0, 8 and 16 compare the blue, green and red bytes separately, leaving alpha out.
        // Each byte may differ by up to 12 to allow for JPEG's lossy compression.
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 12);
    }

    @Test
    public void nextAndPrevStepOnePageAndWrapWithTheCaption() {
        int last = names.length - 1;
        // From page 0, prev wraps to the last index, and next then wraps back to 0.
        click(R.id.prev_image);
        assertOnPage(last);
        click(R.id.next_image);
        assertOnPage(0);
        click(R.id.next_image);
        assertOnPage(1);
        click(R.id.prev_image);
        assertOnPage(0);
    }

    @Test
    public void goToStaysUntilAPickThenMovesToThePickedPageOrTheLast() {
        click(R.id.next_image);
        // Opening the dialog alone must leave the pager on page 1. The picker's range is 0 to 50
        // whatever the number of images.
        click(R.id.goto_image);
        assertOnPage(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.numberPicker1);
        assertTrue(dialog.isShowing());
        assertEquals(0, picker.getMinValue());
        assertEquals(50, picker.getMaxValue());

        // Calls the picker's listener directly with old and new values. A new value of 0 goes to
        // page 0, and 50, past the last index, lands on the last page.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 0);
        assertOnPage(0);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 50);
        assertOnPage(names.length - 1);
    }

    @Test
    public void downloadWritesTheShownPageAsJpeg() throws IOException {
        click(R.id.setwall_down);
        File[] files = savedFiles();
        // A single download must leave exactly one file in the folder.
        assertEquals(1, files.length);
        assertJpegOfFirstPage(files[0]);
        assertEquals("Image Download", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheWrittenJpegThroughAChooser() throws IOException {
        click(R.id.share_image);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File[] files = savedFiles();
        assertEquals(1, files.length);
        assertJpegOfFirstPage(files[0]);
        // The stream extra must be a file Uri of that same saved file.
        assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperSetsTheCapturedPageScaledToTheScreen() {
        click(R.id.setwall_image);
        // Reads the bitmap the shadow holds for the system wallpaper. Its size must equal the
        // display metrics' pixel width and height.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everySixthPageChangeAsksForAnInterstitial() {
        // Clearing drops the log lines from setup, so only requests made by these page changes are
        // counted.
        ShadowLog.clear();
        for (int change = 1; change <= 12; change++) {
            click(R.id.next_image);
            long asked = ShadowLog.getLogsForTag("Ads").stream()
                    .filter(log -> log.msg.startsWith("interstitial")).count();
            // Integer division gives the expected count: 0 through change 5, 1 from 6 to 11, and 2
            // at 12.
            assertEquals("after change " + change, change / 6, asked);
        }
    }
}
