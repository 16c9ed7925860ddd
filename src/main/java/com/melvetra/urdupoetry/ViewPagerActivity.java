/*
 * Shows a category's images full screen in a ViewPager, starting at the image the grid cell named.
 * The "type" extra chooses the drawable array and the "id2" label, such as "Image#7", gives the
 * start index. A floating action button opens a menu with save and share. Save writes the current
 * drawable into the MediaStore image collection; share does the same, then sends the resulting
 * content URI through a chooser. A banner ad loads on screen, and an interstitial is shown as soon
 * as it has loaded.
 */
package com.melvetra.urdupoetry;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Date;

public class ViewPagerActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    private ViewPager viewPager;
    private MyPager myPager;
    /**
     * Drawable array for the requested category, handed to MyPager.
     */
    TypedArray imgs = null;
    private AdView adView;
    private FloatingActionButton fab_main, fab1_save, fab2_share;
    private Animation fab_open, fab_close, fab_clock, fab_anticlock;
    /**
     * Tracks whether the save and share mini buttons are shown; the main button flips it on each
     * tap.
     */
    Boolean isOpen = false;
    TextView textview_save, textview_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        Intent i = getIntent();
        String type = i.getStringExtra("type");
        // The "type" extra must be present, since equals is called on it. Any key not listed,
        // "barish" included, loads the barish array.
        if (type.equals("sad")) {
            imgs = getResources().obtainTypedArray(R.array.sad);
        } else if (type.equals("romantic")) {
            imgs = getResources().obtainTypedArray(R.array.romantic);
        } else if (type.equals("islamic")) {
            imgs = getResources().obtainTypedArray(R.array.islamic);
        } else if (type.equals("ghazals")) {
            imgs = getResources().obtainTypedArray(R.array.ghazals);
        } else if (type.equals("famous")) {
            imgs = getResources().obtainTypedArray(R.array.famous);
        } else if (type.equals("emotional")) {
            imgs = getResources().obtainTypedArray(R.array.emotional);
        } else if (type.equals("mothersday")) {
            imgs = getResources().obtainTypedArray(R.array.mothersday);
        } else if (type.equals("fathersday")) {
            imgs = getResources().obtainTypedArray(R.array.fathersday);
        } else if (type.equals("pakistanday")) {
            imgs = getResources().obtainTypedArray(R.array.pakistanday);
        } else {
            imgs = getResources().obtainTypedArray(R.array.barish);
        }
        // "Image#7" becomes "7" and then 7; text that is not an integer once the prefix is removed
        // makes parseInt throw NumberFormatException.
        String imageNumber = i.getStringExtra("id2").replace("Image#", "");
        int currentPoet = Integer.parseInt(imageNumber);

        //Setting image adapter
        myPager = new MyPager(this, imgs);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(myPager);
        // Must come after setAdapter, so the pager has pages to move to when it opens at the
        // tapped image.
        viewPager.setCurrentItem(currentPoet);

        // FAB Button
        fab_main = findViewById(R.id.fab);
        fab1_save = findViewById(R.id.fab1);
        fab2_share = findViewById(R.id.fab2);

        // FAB OPEN/CLOSE ANIMATION
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_clock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_clock);
        fab_anticlock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_anticlock);

        textview_save = findViewById(R.id.textview_save);
        textview_share = findViewById(R.id.textview_share);

        // Each tap swaps between the two states: label visibility, mini button animations, main
        // button rotation and clickability all change together.
        fab_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    textview_save.setVisibility(View.INVISIBLE);
                    textview_share.setVisibility(View.INVISIBLE);
                    fab2_share.startAnimation(fab_close);
                    fab1_save.startAnimation(fab_close);
                    fab_main.startAnimation(fab_anticlock);
                    // The mini buttons ignore taps while the menu is closed.
                    fab2_share.setClickable(false);
                    fab1_save.setClickable(false);
                    isOpen = false;
                } else {
                    textview_save.setVisibility(View.VISIBLE);
                    textview_share.setVisibility(View.VISIBLE);
                    fab2_share.startAnimation(fab_open);
                    fab1_save.startAnimation(fab_open);
                    fab_main.startAnimation(fab_clock);
                    fab2_share.setClickable(true);
                    fab1_save.setClickable(true);
                    isOpen = true;
                }
            }
        });
        // The drawable id is read from whichever page is showing at tap time. Without permission
        // the tap only sends the request; sharing takes another tap after it is granted.
        fab2_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curr = myPager.getCurrentImageResource(viewPager.getCurrentItem());
                //Checking for permissions
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//When build is minimum API23
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else
                        ShareDesign(curr);
                } else
                    ShareDesign(curr);
            }
        });
        // Same permission flow as share, ending in SaveDesign.
        fab1_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curr = myPager.getCurrentImageResource(viewPager.getCurrentItem());
                //Checking for permissions
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//When build is minimum API23
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else
                        SaveDesign(curr);
                } else
                    SaveDesign(curr);
            }
        });

        adView = new AdView(this, "YOUR_VIEWER_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container3);
        // Banner added to its container, then loaded.
        adContainer.addView(adView);
        adView.loadAd();

        // A new interstitial is created each time the viewer opens.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it finishes loading, with no other trigger; load
                // errors are ignored.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    //Method to save the image
    // img: Resource of currently selected image
    private void SaveDesign(int img) {

        // Decodes the drawable into a bitmap; insertImage titles it with the current date text and
        // returns null when the save fails, which gives the failure toast.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), img);
        if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, new Date().toString(), null) == null) {
            Toast.makeText(this, "Image could not be saved.", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "Image is saved successfully.", Toast.LENGTH_LONG).show();
    }

    //Method to share the image to any app
    //img: Resource of currently selected image
    private void ShareDesign(int img) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), img);
        // The returned string is the new image's content URI, so a shared image also stays in the
        // device's image collection.
        String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, new Date().toString(), null);
        if (saved == null) {
            Toast.makeText(this, "Image could not be shared.", Toast.LENGTH_LONG).show();
            return;
        }
        Uri imgUri = Uri.parse(saved);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard image type lets any app that accepts images appear in the chooser.
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        // The chooser asks the user to pick a target app each time, with the given title.
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

}
