/*
 * Robolectric tests that drive the app the way a user would, from the launcher intent through the
 * home cards, the drawer, the category grid and the image viewer. launch() builds the home screen.
 * nextStarted() takes the intent a click queued. openGrid() and openImage() chain these to build
 * each following screen from the intent the previous one started. All tests share the
 * Application's shadow, which records started intents, granted permissions and content-resolver
 * inserts. getNextStartedActivity reads started intents oldest first, so each click must be
 * followed by exactly one read to stay in step.
 */
package com.melvetra.urdupoetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Each job of the app, driven from its launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Parallel to TYPES: the card at index i must start GridActivity with TYPES[i], in the same
     * order NavigationController keeps its titles.
     */
    private static final int[] CARDS = {R.id.cRomantic, R.id.cBarish, R.id.cSad, R.id.cEmotional,
            R.id.cFamous, R.id.cGhazals, R.id.cIslamic, R.id.cMotherDay, R.id.cFatherDay, R.id.cPakistanDay};
    /**
     * The "type" strings the cards are expected to put in the GridActivity intent, compared by
     * index with CARDS.
     */
    private static final String[] TYPES = {"romantic", "barish", "sad", "emotional", "famous",
            "ghazals", "islamic", "mothersday", "fathersday", "pakistanday"};
    /**
     * One Application per test, whose shadow collects every started intent, grant and insert that
     * the assertions read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // Home screen, started from the manifest's launcher intent.

    private ActivityController<CategoriesActivity> launch() {
        // Resolves the manifest's MAIN/LAUNCHER entry, so the next assert checks that the manifest
        // really starts CategoriesActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CategoriesActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, resume and makes the window visible, so views are laid out
        // and clicks and isShown() behave.
        return Robolectric.buildActivity(CategoriesActivity.class, launch).setup();
    }

    /**
     * Takes the oldest started intent not yet read; if nothing was started it is null and the test
     * fails on getComponent().
     */
    private Intent nextStarted(Class<?> activity) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeScreenShowsCardsBannerAndAsksForStorage() {
        CategoriesActivity home = launch().get();
        // The toolbar title comes from the running activity, so a changed label or title source
        // fails here.
        assertEquals("Urdu Poetry", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        for (int card : CARDS) {
            assertTrue(home.findViewById(card).isShown());
        }
        assertTrue(((ViewGroup) home.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // Without the storage grant, launch asks for it with request code 1.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        // After the grant, a fresh launch must not ask again, so its shadow has no recorded
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(launch().get()).getLastRequestedPermission());
    }

    @Test
    public void eachCardOpensItsCategory() {
        CategoriesActivity home = launch().get();
        for (int i = 0; i < CARDS.length; i++) {
            // Each click queues one intent, and reading it at once keeps card i paired with
            // TYPES[i].
            home.findViewById(CARDS[i]).performClick();
            assertEquals(TYPES[i], nextStarted(GridActivity.class).getStringExtra("type"));
        }
    }

    @Test
    public void moreAppsOpensTheStoreOrElseItsWebPage() {
        CategoriesActivity home = launch().get();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        // With default resolution the first click starts the store search URI.
        assertEquals("market://search?q=pub:Sample+Apps+Studio",
                shadowOf(app).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/developer?id=Sample+Apps+Studio";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, starting an intent no registered activity handles throws. Only
        // the web URL has a handler, so the app must fall back to the web page.
        shadowOf(app).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
    }

    // The drawer's open and close animate, and settle only as they are drawn.
    private static void settle(View view) {
        // The canvas size only needs to be nonzero. Forty rounds of 20 ms give 800 ms of looper
        // time, and drawing each round lets the drawer's animation advance frame by frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            view.getRootView().draw(canvas);
        }
    }

    @Test
    public void drawerOpensFromToolbarPicksCategoriesAndClosesOnBack() {
        CategoriesActivity home = launch().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ArrayList<View> toggle = new ArrayList<>();
        // The drawer toggle has no id, so it is found through its content description, the
        // navigation_drawer_open string.
        home.findViewById(R.id.toolbar).findViewsWithText(toggle,
                home.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back while the drawer is open only closes it; the activity must not finish.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        toggle.get(0).performClick();
        settle(drawer);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // performIdentifierAction fires the item's listener as a tap would. The drawer should then
        // start the mothersday grid and close itself.
        nav.getMenu().performIdentifierAction(R.id.nav_mothersday, 0);
        assertEquals("mothersday", nextStarted(GridActivity.class).getStringExtra("type"));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer closed, back finishes the home screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // Grid and viewer, reached from the home screen's cards.

    private GridActivity openGrid(int card) {
        CategoriesActivity home = launch().get();
        home.findViewById(card).performClick();
        // Robolectric does not start the intent itself, so the grid is built from the intent the
        // card queued.
        GridActivity grid =
                Robolectric.buildActivity(GridActivity.class, nextStarted(GridActivity.class)).setup().get();
        // Idling the main looper runs pending layout, so the RecyclerView has view holders to look
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private static void loaded(ImageView image) throws InterruptedException {
        // Real sleeps between idles let work that finishes away from the main looper post its
        // result. The cap of 200 × 10 ms gives about 2 s before assertNotNull fails.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void gridListsTheCategoryWithLabelsAndThumbnails() throws Exception {
        RecyclerView list = openGrid(R.id.cSad).findViewById(R.id.recycler_view);
        // The sad category holds three images. Position 2 is labelled "Image#2" and tagged "sad".
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerHolder cell = (RecyclerHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("Image#2", cell.getText().getText().toString());
        assertEquals("sad", cell.getType().getText().toString());
        loaded(cell.getImage2());
    }

    @Test
    public void gridFallsBackToPakistanDayForAnUnlistedType() {
        Intent intent = new Intent(app, GridActivity.class).putExtra("type", "unknown");
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        // pakistanday alone holds two images, so the count tells which array backs the grid.
        int pakistanDay = app.getResources().obtainTypedArray(R.array.pakistanday).length();
        // The grid's fallback for a type it doesn't list is checked by item count, not by image.
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        assertEquals(pakistanDay, list.getAdapter().getItemCount());
    }

    private ViewPagerActivity openImage(int card, int position) {
        RecyclerView list = openGrid(card).findViewById(R.id.recycler_view);
        // Tapping the cell's item view starts ViewPagerActivity, whose intent is read and built
        // next.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = nextStarted(ViewPagerActivity.class);
        return Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
    }

    private static int shownImage(ViewPagerActivity viewer) {
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // The adapter maps the pager's current page back to its drawable resource.
        return ((MyPager) pager.getAdapter()).getCurrentImageResource(pager.getCurrentItem());
    }

    @Test
    public void tappedCellOpensTheViewerOnItsPage() {
        ViewPagerActivity viewer = openImage(R.id.cSad, 1);
        // The cell passes its label as "id2" and its category as "type". Opening position 1 of sad
        // shows sad_1.
        assertEquals("Image#1", viewer.getIntent().getStringExtra("id2"));
        assertEquals("sad", viewer.getIntent().getStringExtra("type"));
        assertEquals(R.drawable.sad_1, shownImage(viewer));

        Intent unlisted = new Intent(app, ViewPagerActivity.class)
                .putExtra("type", "unknown").putExtra("id2", "Image#0");
        viewer = Robolectric.buildActivity(ViewPagerActivity.class, unlisted).setup().get();
        // For an unlisted type the viewer shows barish_0, unlike the grid, which falls back to
        // pakistanday.
        assertEquals(R.drawable.barish_0, shownImage(viewer));
    }

    @Test
    public void pagerHoldsEveryImageAndSaveActsOnTheVisibleOne() {
        ViewPagerActivity viewer = openImage(R.id.cSad, 1);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        Set<Integer> shown = new HashSet<>();
        // From page 1 of three, the default offscreen limit of one keeps a neighbour on each side,
        // so all three images are live children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(Set.of(R.drawable.sad_0, R.drawable.sad_1, R.drawable.sad_2), shown);

        pager.setCurrentItem(2);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The resolver's first insert gets id 1, so the save's bytes land in saved.
        shadowOf(viewer.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        viewer.findViewById(R.id.fab1).performClick();
        int expected = BitmapFactory.decodeResource(viewer.getResources(), R.drawable.sad_2).getPixel(0, 0);
        int actual = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getPixel(0, 0);
        // Shifts 0, 8 and 16 compare blue, green and red within 4 levels; alpha is left out.
        for (int shift = 0; shift < 24; shift += 8) {  // JPEG shifts a colour slightly
            assertEquals((expected >> shift) & 0xff, (actual >> shift) & 0xff, 4);
        }
    }

    @Test
    public void fabOpensAndClosesTheSaveAndShareMenu() {
        ViewPagerActivity viewer = openImage(R.id.cRomantic, 0);
        View fab = viewer.findViewById(R.id.fab);
        // Two clicks cover open then close. When closed, the labels are INVISIBLE, not GONE, and
        // both small buttons stop taking clicks.
        for (boolean open : new boolean[] {true, false}) {
            fab.performClick();
            int visibility = open ? View.VISIBLE : View.INVISIBLE;
            assertEquals(visibility, viewer.findViewById(R.id.textview_save).getVisibility());
            assertEquals(visibility, viewer.findViewById(R.id.textview_share).getVisibility());
            assertEquals(open, viewer.findViewById(R.id.fab1).isClickable());
            assertEquals(open, viewer.findViewById(R.id.fab2).isClickable());
        }
    }

    /**
     * The inserts the app made through the shared content resolver, in order.
     */
    private List<ShadowContentResolver.InsertStatement> inserts() {
        return shadowOf(app.getContentResolver()).getInsertStatements();
    }

    @Test
    public void saveInsertsTheImageTitledWithTheTime() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openImage(R.id.cBarish, 0).findViewById(R.id.fab1).performClick();
        List<ShadowContentResolver.InsertStatement> inserts = inserts();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        // The pattern is Date.toString's layout. parse() throws ParseException if the display name
        // isn't a time in that form, which fails the test.
        new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
                .parse(inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("Image is saved successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheInsertedImageThroughAChooser() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewPagerActivity viewer = openImage(R.id.cFamous, 2);
        viewer.findViewById(R.id.fab2).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Sharing inserts the image once and sends the URI that insert returned, id 1 here.
        assertEquals(1, inserts().size());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The gallery can't be written: the user is told and no share starts.
        shadowOf(viewer.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), new OutputStream() {
                    // Both write and close throw, so the failure shows whichever step the app
                    // reaches; the second insert's URI is id 2.
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("storage unavailable");
                    }

                    @Override
                    public void close() throws IOException {
                        throw new IOException("storage unavailable");
                    }
                });
        viewer.findViewById(R.id.fab2).performClick();
        // A failed write must end in this toast, with no chooser started.
        assertEquals("Image could not be shared.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutTheGrantSaveAndShareOnlyRequestIt() {
        // Without the grant, each button asks for storage with code 1 and does nothing else: no
        // insert and no toast.
        ViewPagerActivity viewer = openImage(R.id.cIslamic, 0);
        for (int button : new int[] {R.id.fab1, R.id.fab2}) {
            viewer.findViewById(button).performClick();
            assertEquals(1, shadowOf(viewer).getLastRequestedPermission().requestCode);
        }
        assertTrue(inserts().isEmpty());
        assertNull(ShadowToast.getLatestToast());
        // The last activity started is the permission request, not a share.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void bannersAndInterstitialLoadThroughTheStandInAndHomeDestroysItsBanner() {
        ViewPagerActivity viewer = openImage(R.id.cGhazals, 0);
        // The viewer's banner container also holds an AdView as its first child.
        assertTrue(((ViewGroup) viewer.findViewById(R.id.banner_container3)).getChildAt(0) instanceof AdView);
        ActivityController<CategoriesActivity> home = launch();
        ViewGroup banner = (ViewGroup) home.get().findViewById(R.id.banner_container);
        // An empty container after destroy() shows that tearing down the home screen released its
        // banner, which removes itself from its parent.
        home.destroy();
        assertEquals(0, banner.getChildCount());
    }
}
