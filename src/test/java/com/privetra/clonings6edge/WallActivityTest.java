/*
 * Drives WallActivity under Robolectric through its grid, full image, buttons and swipes, and
 * checks visibility, the drawable shown, the wallpaper set and the interstitial log lines. JUnit
 * makes a new instance per test and the fields build the activity, so every test starts fresh.
 * Swipes are real touch events on the full image, and setWallpaper polls the toast count while
 * draining the main looper.
 */
package com.privetra.clonings6edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

    /**
     * Runs at construction, and setupActivity takes the activity through create, start and resume,
     * so the fields below find inflated views.
     */
    private final WallActivity activity = Robolectric.setupActivity(WallActivity.class);
    private final ImageView headerImageView = activity.findViewById(R.id.headerImageView);
    private final GridView gridView = activity.findViewById(R.id.gridView);
    private final ImageView fullImageView = activity.findViewById(R.id.fullImageView);
    private final LinearLayout buttons = activity.findViewById(R.id.buttonLinearLayout);

    @Test
    public void launchShowsTheGridOfScaledThumbnails() {
        ListAdapter adapter = gridView.getAdapter();
        assertEquals(45, adapter.getCount());
        for (int i = 0; i < 45; i++) {
            // The 45 items are the drawables w1508445 to w1508489 in order, and the item ID is the
            // resource ID, so its entry name identifies each position.
            assertEquals("w" + (1508445 + i), activity.getResources().getResourceEntryName((int) adapter.getItemId(i)));
        }
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) adapter.getView(0, null, gridView)).getDrawable()).getBitmap();
        assertEquals(225, thumbnail.getWidth());
        assertEquals(400, thumbnail.getHeight());
        assertVisible(true, headerImageView, gridView);
        assertVisible(false, fullImageView, buttons);
    }

    @Test
    public void clickingAnItemOpensItFullSize() {
        open(7);
        assertEquals(R.drawable.w1508452, shown());
        assertVisible(false, headerImageView, gridView);
        assertVisible(true, fullImageView, buttons);
    }

    @Test
    public void backAndUndoReturnToTheGridThenBackFinishes() {
        open(3);
        activity.onBackPressed();
        assertVisible(true, headerImageView, gridView);
        assertVisible(false, fullImageView, buttons);
        open(3);
        // Undo returns to the grid as back does; the activity finishes only on a back press while
        // the grid shows.
        activity.findViewById(R.id.undoButton).performClick();
        assertVisible(true, gridView);
        assertVisible(false, fullImageView);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setWallpaperSetsTheShownImageAtScreenSize() throws InterruptedException {
        open(44);
        swipe(-150, 0);
        setWallpaper();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The Robolectric shadow keeps the bitmap passed for the system wallpaper, so its size
        // shows that the image was scaled to the display metrics.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(metrics.widthPixels, wallpaper.getWidth());
        assertEquals(metrics.heightPixels, wallpaper.getHeight());
        // Item 0 after the swipe, not the 44 that was opened.
        assertEquals(pixelOf(R.drawable.w1508445), wallpaper.getPixel(0, 0));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInterstitialShowsOnTheThirdAndEleventhAction() throws InterruptedException {
        open(0);
        setWallpaper();
        swipe(-150, 0);
        // Opening is not an action. Action 1 is the first set, 2 the swipe, and 3 the set that
        // shows the first ad; actions 4 to 10 are seven swipes with no ad, and action 11 shows the
        // second.
        assertEquals(0, interstitialsShown());
        setWallpaper();
        assertEquals(1, interstitialsShown());
        for (int action = 4; action <= 10; action++) {
            swipe(150, 0);
        }
        assertEquals(1, interstitialsShown());
        swipe(150, 0);
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void swipesStepThroughTheWallpapersAndWrap() {
        open(44);
        // Left from 44 wraps to 0, then right from 0 wraps back to 44, w1508489.
        swipe(-150, 0);
        assertEquals(R.drawable.w1508445, shown());
        swipe(150, 0);
        assertEquals(R.drawable.w1508489, shown());
    }

    @Test
    public void shortOrMostlyVerticalMovesDoNotSwipe() {
        open(10);
        swipe(-60, 0);
        // -60 stays under the 100 pixel threshold and -150 with 300 down is more vertical than
        // horizontal, so item 10, w1508455, stays shown.
        swipe(-150, 300);
        assertEquals(R.drawable.w1508455, shown());
    }

    private void open(int position) {
        gridView.performItemClick(null, position, gridView.getAdapter().getItemId(position));
    }

    private int shown() {
        // Robolectric's drawable shadow keeps the resource ID the drawable was made from, so
        // shown() identifies the image without comparing pixels.
        return shadowOf(fullImageView.getDrawable()).getCreatedFromResId();
    }

    private int pixelOf(int drawableId) {
        return ((BitmapDrawable) activity.getDrawable(drawableId)).getBitmap().getPixel(0, 0);
    }

    private long interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("Interstitial shown")).count();
    }

    /** A finger moving by (dx, dy) over 100 ms, as real touch events. */
    private void swipe(float dx, float dy) {
        // Events come at 0, 20, 40, 60, 80 and 100 ms. For dx -150, x goes 200, 170, 140, 110, 80
        // and then 50 on up, roughly 1500 pixels per second.
        long down = SystemClock.uptimeMillis();
        float x = 200, y = 200;
        fullImageView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            fullImageView.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20,
                    MotionEvent.ACTION_MOVE, x + dx * step / 5, y + dy * step / 5, 0));
        }
        fullImageView.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Clicks the set-wallpaper button and waits for the toast that WallActivity's thread posts. */
    private void setWallpaper() throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        buttons.getChildAt(1).performClick();
        // Each pass sleeps so the background thread can run, then idles the paused main looper to
        // run the toast it posted. After 10 seconds the loop stops without failing and leaves the
        // assertions to fail.
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertVisible(boolean visible, View... views) {
        for (View view : views) {
            // Hidden means GONE, so an INVISIBLE view fails here.
            assertEquals(visible ? View.VISIBLE : View.GONE, view.getVisibility());
        }
    }
}
