/*
 * Lists every file name in the asset folder "imagefolder" as a row and, on a tap, opens
 * ViewPager_Activity at that row's index. onCreate loads a banner ad, wraps each name in a
 * List_Item and hands the list to ListView_Adapter. The tapped position travels as the "position"
 * extra, which ViewPager_Activity uses as an index into its own listing of the same folder, so
 * both screens depend on the two listings having the same order.
 */
package com.galratec.makeup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.muhammad.makeup.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class List_Activity extends Activity {

    private InterstitialAd mInterstitial2;
    private String[] arrImagesStrings;
    ListView_Adapter objAdapter;
    ArrayList<List_Item> arritem;
    ListView gridView;
    String Foldername;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.list_activity);

        mAdView = (AdView) findViewById (R.id.adView);
        AdRequest adRequest = new AdRequest.Builder ().build ();
        mAdView.loadAd (adRequest);

        gridView = (ListView) findViewById(R.id.home_gridview);
        arritem = new ArrayList<List_Item>();
      // The names come back in the order AssetManager returns them, and that order fixes each
      // row's index.
      arrImagesStrings = listAssetFiles("imagefolder");
        for (int i=0;i<arrImagesStrings.length;i++) {
            List_Item item = new List_Item();
            // The title is the raw asset file name, extension included.
            item.setTitle(arrImagesStrings[i]);
            arritem.add (item);
        }

        objAdapter = new ListView_Adapter(List_Activity.this, R.layout.list_item,arritem);
        gridView.setAdapter (objAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentdraw = new Intent(getApplicationContext(), ViewPager_Activity.class);
                // The row index equals the array index because the loop adds exactly one row per
                // name, in order.
                intentdraw.putExtra ("position", position);
                startActivity(intentdraw);
            }
        });
    }

    private void showIntrestitial() {
        mInterstitial2 = new InterstitialAd(List_Activity.this);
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
            // Only the direct entries of path are listed, not the contents of nested folders.
            list = getAssets().list(path);
            if (list.length > 0) {
                System.out.println(list.length);
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }
}
