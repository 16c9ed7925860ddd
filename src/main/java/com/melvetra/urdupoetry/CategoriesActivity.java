/*
 * Shows the app's home screen: ten poetry category cards, a banner ad, a navigation drawer and an
 * overflow menu. On Android 6.0 and later it also asks for permission to write external storage.
 * Every card's click goes through C_Click, which turns the card's view id into a category key and
 * starts GridActivity with that key as the "type" extra. Drawer selections are handed to
 * NavigationController. The overflow action opens a publisher search in the Play Store app, or on
 * the Play Store website when no app can handle it.
 */
package com.melvetra.urdupoetry;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class CategoriesActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Banner ad created in onCreate and released in onDestroy; it is kept as a field so onDestroy
     * can reach it.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Audience Network SDK is initialized before any AdView is built further down in this
        // method.
        AudienceNetworkAds.initialize(this);
        setContentView(R.layout.activity_categories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Builds a 50dp-high banner for the given placement id string; nothing shows until loadAd
        // is called.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is put into its container first and loaded second, so the ad shows in place
        // once it arrives.
        adContainer.addView(adView);
        adView.loadAd();

        // Category cards

        CardView cRomantic = findViewById(R.id.cRomantic);
        // All ten cards share one behaviour: forward the clicked view to C_Click, which tells the
        // cards apart by view id.
        cRomantic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });
        CardView cBarish = findViewById(R.id.cBarish);
        cBarish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });
        CardView cSad = findViewById(R.id.cSad);
        cSad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });
        CardView cEmotional = findViewById(R.id.cEmotional);
        cEmotional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });
        CardView cFamous = findViewById(R.id.cFamous);
        cFamous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });
        CardView cGhazals = findViewById(R.id.cGhazals);
        cGhazals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });
        CardView cIslamic = findViewById(R.id.cIslamic);
        cIslamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });
        CardView cMotherDay = findViewById(R.id.cMotherDay);
        cMotherDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });
        CardView cFatherDay = findViewById(R.id.cFatherDay);
        cFatherDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });
        CardView cPakistanDay = findViewById(R.id.cPakistanDay);
        cPakistanDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            }
        });


        // Navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; registering it as a
        // listener keeps the icon animated as the drawer slides.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sets the icon to match the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        //Requesting permission to save images
        try {
            // Runtime permission checks exist only from API 23; below that the permission is
            // granted at install. The request uses code 1 and does not wait for the answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        } catch (Exception e) {
            Log.d("a", e.getMessage());
        }


    }

    @Override
    protected void onDestroy() {
        // adView is assigned only in onCreate, so the check covers an activity torn down before
        // that point; the ad is released before the superclass finishes destroying.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Maps a clicked card's id to the category key GridActivity receives, e.g. cMotherDay gives
     * "mothersday". The keys must match the strings RecyclerAdapter and ViewPagerActivity compare
     * against. An id that matches no branch still starts GridActivity, but with no "type" extra.
     */
    private void C_Click(View v) {
        // Only views that are CardViews reach this method, because only the card listeners above
        // call it.
        CardView cardView = (CardView) v;
        Intent intent = new Intent(CategoriesActivity.this, GridActivity.class);
        if (cardView.getId() == R.id.cRomantic) {
            intent.putExtra("type", "romantic");
        } else if (cardView.getId() == R.id.cBarish) {
            intent.putExtra("type", "barish");
        } else if (cardView.getId() == R.id.cSad) {
            intent.putExtra("type", "sad");
        } else if (cardView.getId() == R.id.cEmotional) {
            intent.putExtra("type", "emotional");
        } else if (cardView.getId() == R.id.cFamous) {
            intent.putExtra("type", "famous");
        } else if (cardView.getId() == R.id.cGhazals) {
            intent.putExtra("type", "ghazals");
        } else if (cardView.getId() == R.id.cIslamic) {
            intent.putExtra("type", "islamic");
        } else if (cardView.getId() == R.id.cMotherDay) {
            intent.putExtra("type", "mothersday");
        } else if (cardView.getId() == R.id.cFatherDay) {
            intent.putExtra("type", "fathersday");
        } else if (cardView.getId() == R.id.cPakistanDay) {
            intent.putExtra("type", "pakistanday");
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and leaves the activity only when the drawer is
        // already closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.categories, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Sample+Apps+Studio"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "Sample+Apps+Studio"));
                startActivity(intent);
            }
            // true tells the framework the item was handled here.
            return true;
        }

        // Items other than action_settings fall back to default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Routing is decided from the item's title text, not its id, so changing a menu title in
        // resources changes what is passed here.
        NavigationController.NavigationItemSelected(this,item.getTitle().toString(),this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed after delegating, whatever the destination.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
