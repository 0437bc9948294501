/*
 * Shows a grid of bundled wallpaper images and, on a tap, swaps the grid and header for a
 * full-size view of that image plus a row of buttons. Back and the undo button bring the grid
 * back. Swipes step through the adapter's images and wrap around at both ends. setWallpaper scales
 * the current image to the screen on a worker thread and posts a toast back through the handler.
 * The item click stores resource_id, parent_wall, position_wall and counter_wall, which the swipe
 * handlers and setWallpaper then read. counter_action, shared by swipes and wallpaper requests,
 * decides when an interstitial ad is shown and reloaded.
 */
package com.privetra.clonings6edge;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WallActivity extends Activity {

    ImageView image;
    private InterstitialAd mInterstitial;
    /**
     * Drawable id of the image shown full-size; it is updated by the item click and by every
     * swipe, and the wallpaper thread decodes it.
     */
    int resource_id;
    Handler handler;
    /**
     * The swipe handlers read parent_wall without a null check, so they rely on an item click
     * having stored it first.
     */
    AdapterView<?> parent_wall;
    int position_wall;
    /**
     * Item count captured on click; the swipe handlers use it for wrap-around, and with this
     * adapter it is 45.
     */
    int counter_wall;
    /**
     * Counts swipes and wallpaper requests; the ad check tests the value before the increment, so
     * counts 2, 10, 18 and so on (the 3rd, 11th, 19th action) trigger it.
     */
    int counter_action = 0;

    /**
     * Back first leaves the full-image view by restoring the header and grid and hiding the
     * buttons. Only when the grid is already showing does it fall through to the default Activity
     * behaviour.
     */
    @Override
    public void onBackPressed(){
        ImageView  headerImageView = findViewById(R.id.headerImageView);
        ImageView  fullImageView = findViewById(R.id.fullImageView);
        GridView gridView = findViewById(R.id.gridView);
        LinearLayout buttonLinearLayout = findViewById(R.id.buttonLinearLayout);

        if(fullImageView.getVisibility()== View.VISIBLE) {
            fullImageView.setVisibility(View.GONE);
            headerImageView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            buttonLinearLayout.setVisibility(View.GONE);
        }
        else
        {
            super.onBackPressed();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to run before setContentView, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wall);

       // Init Handler instance
        handler = new Handler();

       // Prepare the Interstitial Ad
       mInterstitial = new InterstitialAd(this);
       // The first interstitial starts loading at creation, so it may be ready by the first
       // triggering action.
       mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
       mInterstitial.loadAd(new AdRequest.Builder().build());


       // Build the banner ad request
       AdRequest adRequest = new AdRequest.Builder()
           .addTestDevice(AdRequest.DEVICE_ID_EMULATOR) // Emulator
           .build();
           // Load the adView.
           AdView adView = this.findViewById(R.id.adView);
           // The banner request marks the emulator as a test device; the interstitial requests do
           // not.
           adView.loadAd(adRequest);


       // Set up the GridView
       final GridView gridView = findViewById(R.id.gridView);
       gridView.setAdapter(new MyAdapter(this));
       gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                           public void onItemClick(AdapterView<?> parent, View v,
                                   int position, long id) {

                           // Parent, position and count are copied to fields because the swipe
                           // callbacks never receive click arguments.
                           parent_wall = parent;
                           position_wall = position;
                           counter_wall = parent.getAdapter().getCount();
                               
                           Item item = (Item) parent.getAdapter().getItem(position);
                           ImageView  headerImageView = findViewById(R.id.headerImageView);
                           headerImageView.setVisibility(View.GONE);
                           gridView.setVisibility(View.GONE);

                           ImageView  fullImageView = findViewById(R.id.fullImageView);
                           fullImageView.setImageResource(item.drawableId);
                           fullImageView.setVisibility(View.VISIBLE);

                           LinearLayout buttonLinearLayout = findViewById(R.id.buttonLinearLayout);
                           buttonLinearLayout.setVisibility(View.VISIBLE);

                           // Kept so setWallpaper knows which resource to decode.
                           resource_id = item.drawableId;

                   }
           });


        Button undoButton = findViewById(R.id.undoButton);
        undoButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Undo reuses the back logic, so from the full-image view it returns to the grid.
                onBackPressed();
            }
        });

        ImageView  fullImageView = findViewById(R.id.fullImageView);

        fullImageView.setOnTouchListener(new OnSwipeTouchListener(this) {
            // Swiping right steps backward; at position 0 it wraps to counter_wall - 1, e.g. 0
            // becomes 44 with 45 items.
            public void onSwipeRight() {
                // The same ad block appears in both swipe handlers and in setWallpaper; a change
                // to the cadence has to be made in all three.
                if (counter_action%8 == 2) {
                    // Show Interstitial Ad
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                    }
                    // Prepare the Interstitial Ad Again
                    mInterstitial = new InterstitialAd(WallActivity.this);
                    mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
                    mInterstitial.loadAd(new AdRequest.Builder().build());
                }
                // The increment comes after the check, so the check always sees the count from
                // before this action.
                counter_action ++;
                if (position_wall < 1)
                {position_wall = counter_wall - 1;}
                else
                {position_wall = position_wall - 1;}

                // The image comes from the stored adapter, so the order of the adapter's list is
                // the order of swiping.
                Item item = (Item) parent_wall.getAdapter().getItem(position_wall);
                resource_id = item.drawableId;

                ImageView  fullImageView = findViewById(R.id.fullImageView);
                fullImageView.setImageResource(item.drawableId);

            }
            // Swiping left steps forward; from the last position (44) it wraps to 0.
            public void onSwipeLeft() {
                if (counter_action%8 == 2) {
                    // Show Interstitial Ad
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                    }
                    // Prepare the Interstitial Ad Again
                    mInterstitial = new InterstitialAd(WallActivity.this);
                    mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
                    mInterstitial.loadAd(new AdRequest.Builder().build());
                }
                counter_action ++;
                if (position_wall < (counter_wall-1))
                {position_wall = position_wall + 1;}
                else
                {position_wall = 0;}

                Item item = (Item) parent_wall.getAdapter().getItem(position_wall);
                resource_id = item.drawableId;

                ImageView  fullImageView = findViewById(R.id.fullImageView);
                fullImageView.setImageResource(item.drawableId);

            }
        });

    }
    /**
     * Counts toward the same ad cadence as the swipes, then sets the wallpaper from whatever
     * resource_id holds at this moment.
     */
    public void setWallpaper(View btnSetWallpaper) {
       
       // Show Interstitial Ad
       if (counter_action%8 == 2) {
           // Show Interstitial Ad
           if (mInterstitial.isLoaded()) {
               mInterstitial.show();
           }
           // Prepare the Interstitial Ad Again
           mInterstitial = new InterstitialAd(WallActivity.this);
           mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
           mInterstitial.loadAd(new AdRequest.Builder().build());
       }
       counter_action ++;

        // Decoding, scaling and setting the wallpaper run off the main thread. The toasts are
        // posted through the handler made in onCreate, so they run on the thread that created it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                DisplayMetrics metrics = new DisplayMetrics();
                // Pixel size of the default display; the bitmap is scaled to exactly this size.
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                Bitmap image = BitmapFactory.decodeResource(getResources(), resource_id);
                // Stretches to the screen's width and height with filtering, so the source's
                // aspect ratio is not kept.
                Bitmap bitmap = Bitmap.createScaledBitmap(image, width, height, true);
                WallpaperManager wm = WallpaperManager.getInstance(WallActivity.this);
                // Asks for a wallpaper the size of the screen with a single offset step on each
                // axis, leaving nothing to scroll across.
                wm.setWallpaperOffsetSteps(1, 1);
                wm.suggestDesiredDimensions(width, height);

                try {
                    // setBitmap can throw IOException; the success toast is posted only after it
                    // returns.
                    wm.setBitmap(bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WallActivity.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                    }
                });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Handle the error
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WallActivity.this, "An Error occurred", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
        
		thread.start();
    }



    /**
     * Pairs a label with a drawable resource id; the grid and the full-size view use only the id.
     */
    private class Item {
        final String name;
        final int drawableId;
        Item(String name, int drawableId) {
            this.name = name;
            this.drawableId = drawableId;
        }
    }

    private class MyAdapter extends BaseAdapter {
        /**
         * Filled once in the constructor; list order fixes grid positions and the swipe sequence.
         */
        private List<Item> items = new ArrayList<Item>();
        private LayoutInflater inflater;

        public MyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // 45 entries follow, one per bundled drawable.
        items.add(new  Item("Image 1508445",  R.drawable.w1508445));
items.add(new  Item("Image 1508446",  R.drawable.w1508446));
items.add(new  Item("Image 1508447",  R.drawable.w1508447));
items.add(new  Item("Image 1508448",  R.drawable.w1508448));
items.add(new  Item("Image 1508449",  R.drawable.w1508449));
items.add(new  Item("Image 1508450",  R.drawable.w1508450));
items.add(new  Item("Image 1508451",  R.drawable.w1508451));
items.add(new  Item("Image 1508452",  R.drawable.w1508452));
items.add(new  Item("Image 1508453",  R.drawable.w1508453));
items.add(new  Item("Image 1508454",  R.drawable.w1508454));
items.add(new  Item("Image 1508455",  R.drawable.w1508455));
items.add(new  Item("Image 1508456",  R.drawable.w1508456));
items.add(new  Item("Image 1508457",  R.drawable.w1508457));
items.add(new  Item("Image 1508458",  R.drawable.w1508458));
items.add(new  Item("Image 1508459",  R.drawable.w1508459));
items.add(new  Item("Image 1508460",  R.drawable.w1508460));
items.add(new  Item("Image 1508461",  R.drawable.w1508461));
items.add(new  Item("Image 1508462",  R.drawable.w1508462));
items.add(new  Item("Image 1508463",  R.drawable.w1508463));
items.add(new  Item("Image 1508464",  R.drawable.w1508464));
items.add(new  Item("Image 1508465",  R.drawable.w1508465));
items.add(new  Item("Image 1508466",  R.drawable.w1508466));
items.add(new  Item("Image 1508467",  R.drawable.w1508467));
items.add(new  Item("Image 1508468",  R.drawable.w1508468));
items.add(new  Item("Image 1508469",  R.drawable.w1508469));
items.add(new  Item("Image 1508470",  R.drawable.w1508470));
items.add(new  Item("Image 1508471",  R.drawable.w1508471));
items.add(new  Item("Image 1508472",  R.drawable.w1508472));
items.add(new  Item("Image 1508473",  R.drawable.w1508473));
items.add(new  Item("Image 1508474",  R.drawable.w1508474));
items.add(new  Item("Image 1508475",  R.drawable.w1508475));
items.add(new  Item("Image 1508476",  R.drawable.w1508476));
items.add(new  Item("Image 1508477",  R.drawable.w1508477));
items.add(new  Item("Image 1508478",  R.drawable.w1508478));
items.add(new  Item("Image 1508479",  R.drawable.w1508479));
items.add(new  Item("Image 1508480",  R.drawable.w1508480));
items.add(new  Item("Image 1508481",  R.drawable.w1508481));
items.add(new  Item("Image 1508482",  R.drawable.w1508482));
items.add(new  Item("Image 1508483",  R.drawable.w1508483));
items.add(new  Item("Image 1508484",  R.drawable.w1508484));
items.add(new  Item("Image 1508485",  R.drawable.w1508485));
items.add(new  Item("Image 1508486",  R.drawable.w1508486));
items.add(new  Item("Image 1508487",  R.drawable.w1508487));
items.add(new  Item("Image 1508488",  R.drawable.w1508488));
items.add(new  Item("Image 1508489",  R.drawable.w1508489));

        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        /**
         * The id is the drawable resource id, and getView decodes from it, so it must stay a valid
         * resource id.
         */
        public long getItemId(int i) {
            return items.get(i).drawableId;
            }

        /**
         * Views are recycled: a new one is inflated only when none is passed in, and its picture
         * ImageView is cached as a tag under R.id.picture, so reuse skips the lookup.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            if (v == null) {
                v = inflater.inflate(R.layout.gridview_item, viewGroup, false);
                v.setTag(R.id.picture, v.findViewById(R.id.picture));
            }

            ImageView picture = (ImageView)v.getTag(R.id.picture);
            Item item = (Item)getItem(i);
            // The full drawable is set first and then replaced by the scaled bitmap below.
            Drawable drawable = getResources().getDrawable(item.drawableId);
                        picture.setImageDrawable(drawable);

                        
            // Scale the thumbnail so its longer side is 400 pixels
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), (int)getItemId(i));
                                
            final int inWidth = bmp.getWidth();
            final int inHeight = bmp.getHeight();
            final int MAX_IMAGE_SIZE = 400;

            int outWidth;
            int outHeight;
            // Landscape images take the first branch and portrait or square ones the else branch.
            // For 1080x1920 the height becomes 400 and the width 1080*400/1920 = 225, with integer
            // division truncating.
            if (inWidth > inHeight) {
                outWidth = MAX_IMAGE_SIZE;
                outHeight = (inHeight * MAX_IMAGE_SIZE) / inWidth;
            } else {
                outHeight = MAX_IMAGE_SIZE;
                outWidth = (inWidth * MAX_IMAGE_SIZE) / inHeight;
            }             
                        
            // With filter false the thumbnail is scaled without bilinear filtering.
            Bitmap resize_bmp = Bitmap.createScaledBitmap(bmp, outWidth, outHeight, false);
            picture.setImageBitmap(resize_bmp);              

            return v;
        }
    }

}
