/*
 * Shows the images from the asset folder "imagefolder" one per page in a swipeable pager, starting
 * at the index passed as the "position" extra, with a banner ad. Previous and next buttons wrap
 * around the ends, a dialog picker jumps to an index, and every sixth page change requests a
 * full-screen ad. The share, download and wallpaper buttons each work from a bitmap of the pager
 * as drawn rather than from the asset file. For share and download, save() captures that bitmap
 * into final_image, and saveImageFoShare() then writes it as a JPEG on external storage and
 * returns the path. The name array and the last index are static, so every instance shares them
 * and each onCreate rewrites them.
 */
package com.galratec.makeup;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.example.muhammad.makeup.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.galratec.makeup.util.ExtendedViewPager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class ViewPager_Activity extends Activity {

    private InterstitialAd mInterstitial2;
    /**
     * Asset file names under imagefolder, where index i is page i; the order matches
     * List_Activity's rows because both read the same folder.
     */
    private static String[] arrImagesStrings;
    private int currentPosition = 0;
    /**
     * Index of the final page, arrImagesStrings.length - 1; the previous and next buttons wrap to
     * and from it.
     */
    private static int LAST_IMAGE_INDEX;
    /**
     * The most recent page view built by the adapter; ViewPager also builds neighbouring pages, so
     * this need not be the page on screen.
     */
    static TouchImage_Activity img;
    ExtendedViewPager mViewPager;
    ImageView imagprev, imagegoto, imageshare, imagenext,imgsetwall,imgdown;
    TextView txtcount;
    static Dialog d;
    String Foldername;
    int pos;
    TextView tv;
    private AdView mAdView;
    String DefaultFolderName = "Galratec";
    /**
     * Bitmap captured by save() and written out by saveImageFoShare().
     */
    private Bitmap final_image;
    /**
     * Path of the latest JPEG, set before the write is attempted, so it holds a path even when
     * writing fails.
     */
    private String tempimagepath = null;
    /**
     * Page selections since the last full-screen ad request; it goes back to 0 at 6.
     */
    int counter=0;

    private void showIntrestitial () {
        mInterstitial2 = new InterstitialAd (ViewPager_Activity.this);
        mInterstitial2.setAdUnitId (getResources ().getString (R.string.admob_publisher_interstitial_id));
        AdRequest ad = new AdRequest.Builder ().build ();
        mInterstitial2.loadAd (ad);
        mInterstitial2.setAdListener (new AdListener () {
            public void onAdLoaded() {
                super.onAdLoaded ();
                if (mInterstitial2.isLoaded ())
                    mInterstitial2.show ();
            }

            public void onAdClosed() {
                finish ();
                super.onAdClosed ();

            }
        });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);

        mAdView = (AdView) findViewById (R.id.adView);
        AdRequest adRequest = new AdRequest.Builder ().build ();
        mAdView.loadAd (adRequest);

        mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        imagprev = (ImageView)findViewById (R.id.prev_image);
        imagegoto = (ImageView)findViewById (R.id.goto_image);
        imageshare = (ImageView)findViewById (R.id.share_image);
        imagenext = (ImageView)findViewById (R.id.next_image);
        txtcount =(TextView) findViewById(R.id.text_countdetal);

        imgsetwall = (ImageView)findViewById (R.id.setwall_image);
        imgdown = (ImageView)findViewById (R.id.setwall_down);

        // Index tapped in List_Activity; it is 0 when the activity starts without the extra.
        pos=getIntent ().getIntExtra ("position", 0);

        arrImagesStrings = listAssetFiles("imagefolder");
        // The adapter is set before setCurrentItem so the pager already knows the page count when
        // it moves to pos.
        mViewPager.setAdapter(new TouchImageAdapter());
        mViewPager.setCurrentItem (pos);
        LAST_IMAGE_INDEX = arrImagesStrings.length-1;

        // The caption is the file name with every ".jpg" removed, so "look1.jpg" shows as "look1".
        txtcount.setText(arrImagesStrings[pos].replace(".jpg", ""));
        Picasso.with(getApplicationContext())
                .load (Uri.parse("file:///android_asset/" + Foldername+"/" + mViewPager));

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int position) {

                txtcount.setText(arrImagesStrings[position].replace(".jpg", ""));
                // This is the page you are on
                counter++;
                // Selections 1 to 5 only raise counter; the sixth resets it to 0 and requests an
                // ad, which shows itself once loaded.
                if (counter >= 6 ) {
                    counter = 0;
                    showCounterIntrestitial ();
                }
            }

        });

        imagprev.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                currentPosition = mViewPager.getCurrentItem();
                int positionToMoveTo = currentPosition - 1;
                // With 10 images LAST_IMAGE_INDEX is 9, so pressing previous on page 0 gives -1,
                // which wraps to 9.
                if (positionToMoveTo < 0) {
                    positionToMoveTo = LAST_IMAGE_INDEX;
                }
                mViewPager.setCurrentItem(positionToMoveTo);
            }
        });
        imagenext.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                currentPosition = mViewPager.getCurrentItem();
                int positionToMoveTo = currentPosition + 1;
                // Next wraps from the last page back to the first, so page 9 of 10 goes to 0
                // instead of 10.
                if (currentPosition == LAST_IMAGE_INDEX) {
                    positionToMoveTo = 0;
                }
                mViewPager.setCurrentItem(positionToMoveTo);
            }
        });
        imagegoto.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                show ();
            }
        });
        imageshare.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // save() runs first so final_image holds the bitmap of the current page before it
                // is written.
                save ();
                String path = saveImageFoShare(DefaultFolderName,100,final_image);

                File imagefile =  new File(path);

                // imgUri stays null when the file was not written, and the share intent then
                // carries no stream.
                Uri imgUri = null;
                if (imagefile.exists ())
                    imgUri= Uri.fromFile (imagefile);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType ("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                startActivity (Intent.createChooser(intent, "Share Image"));


            }
        });
        imgsetwall.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The cache holds the pager as currently drawn, including any zoom or pan, not the
                // original asset.
                mViewPager.buildDrawingCache ();
                Bitmap mBitmap = mViewPager.getDrawingCache();

                WallpaperManager myWallpaperManager = WallpaperManager.getInstance (getApplicationContext ());
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                // Stretches the bitmap to the display's exact pixel size, for example 1080x1920,
                // without keeping its aspect ratio.
                mBitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);
                try {
                    myWallpaperManager.setBitmap(mBitmap);
                    myWallpaperManager.suggestDesiredDimensions (width, height);
                    Toast.makeText (ViewPager_Activity.this,"Wallpaper set",Toast.LENGTH_SHORT).show ();
                } catch (IOException e) {
                    Toast.makeText(ViewPager_Activity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgdown.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                save ();
                String path = saveImageFoShare(DefaultFolderName,100,final_image);

                File imagefile =  new File(path);

                // The toast confirms only when the file actually exists; a failed write shows
                // nothing.
                if (imagefile.exists ())
                {
                    Toast.makeText (getApplicationContext (),"Image Download",Toast.LENGTH_SHORT).show ();
                }
            }
        });
    }

    /**
     * Builds a new interstitial on each call, replacing the one held in mInterstitial2, and shows
     * it only once loading finishes, so the ad appears some time after the sixth page change.
     */
    private void showCounterIntrestitial() {
        mInterstitial2 = new InterstitialAd(ViewPager_Activity.this);
        mInterstitial2.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));
        AdRequest ad = new AdRequest.Builder().build();
        mInterstitial2.loadAd(ad);
        mInterstitial2.setAdListener(new AdListener()
        {
            public void onAdLoaded() {
                super.onAdLoaded();

                if (mInterstitial2.isLoaded())
                    mInterstitial2.show();

            }

            public void onAdClosed() {
               super.onAdClosed();
            }
        });
    }

    // Returns the asset names under path, or null if there are none or listing fails
    private String[] listAssetFiles(String path) {

        String [] list;
        try {
            list = getAssets().list(path);
            if (list.length > 0) {
                System.out.println(list.length);
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Opens a dialog whose number picker runs from 0 to 50, and each change moves the pager at
     * once. ViewPager clamps indexes past the last page, so with 10 images picking 30 lands on
     * page 9.
     */
    public void show() {
        currentPosition = mViewPager.getCurrentItem();
        // This local d hides the static field of the same name.
        Dialog d = new Dialog(ViewPager_Activity.this);
        d.setTitle(R.string.app_name);
        d.setContentView(R.layout.dialog);
        final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
        np.setMaxValue(50);
        np.setMinValue(0);
        np.setSelected(true);
        // Without wrapping, the wheel stops at 0 and 50 instead of cycling round.
        np.setWrapSelectorWheel(false);
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mViewPager.setCurrentItem(newVal);
            }
        });
        d.show();
    }

    /**
     * Turns on the pager's drawing cache and keeps the bitmap of what is currently drawn, so the
     * caller needs no separate rendering step.
     */
    private void save () {
        mViewPager.setDrawingCacheEnabled (true);
        final_image = mViewPager.getDrawingCache ();
    }

    /**
     * Writes bitmap as a JPEG at the given quality (0 to 100) under external storage in
     * folderName, named by a random UUID so saves never overwrite each other. It returns the path
     * even when writing failed, so callers check File.exists() before using it.
     */
    private String saveImageFoShare (String folderName, int quality, Bitmap bitmap) {
        String filePath = Environment.getExternalStorageDirectory () + File.separator + folderName + File.separator;
        File path_public_album = new File (filePath);
        // mkdirs creates any missing folders in the path and simply returns false when they
        // already exist.
        path_public_album.mkdirs ();

        String fname = UUID.randomUUID ().toString ();

        tempimagepath = filePath + fname + ".jpg";
        File file = new File (tempimagepath);
        String[] filePaths1 = new String[1];
        try {

            // A random UUID name is very unlikely to exist already; if it does, the old file is
            // replaced.
            if (file.exists ()) {
                file.delete ();
                file.createNewFile ();
            } else {
                file.createNewFile ();
            }

            FileOutputStream out = new FileOutputStream (file);
            BufferedOutputStream bos = new BufferedOutputStream (out);
            try {
                bitmap.compress (Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush ();
            } finally {
                // Closing in finally releases the stream even when compress throws.
                bos.close ();
            }
            filePaths1[0] = file.toString ();

        } catch (NullPointerException e) {
            file.delete ();
        } catch (IOException e) {
            e.printStackTrace ();
            file.delete ();
        }

        // Asks the media scanner to index the new file so gallery apps can list it; filePaths1[0]
        // is filled in only after a successful write.
        MediaScannerConnection.scanFile (this,
                filePaths1, null,
                new MediaScannerConnection.OnScanCompletedListener () {
                    public void onScanCompleted (String path, Uri uri) {

                    }
                });
        return tempimagepath;
    }



    /**
     * Supplies one page per asset name, building each page as a new TouchImage_Activity view that
     * also serves as its own page key.
     */
    public class TouchImageAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return arrImagesStrings.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            Context context = ViewPager_Activity.this;

            img = new TouchImage_Activity(container.getContext());

            InputStream ims = null;
            try {
                // Pages are read from the same imagefolder path that arrImagesStrings was listed
                // from, so page i shows file i.
                ims = context.getAssets().open("imagefolder/"+arrImagesStrings[position]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The drawable is fully decoded here, so the stream can be closed right after.
            Drawable d = Drawable.createFromStream(ims, null);
            try {
                if (ims != null)
                    ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            img.setImageDrawable(d);
            // Each page fills the pager's full width and height.
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this when a page leaves its kept range, and instantiateItem rebuilds
            // the page if the user scrolls back to it.
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so comparing identities is
            // enough.
            return view == object;
        }

    }



}
