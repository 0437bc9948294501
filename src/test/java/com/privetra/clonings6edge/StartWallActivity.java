/*
 * Resolves the launcher intent from the package manager and builds that activity through create,
 * start and resume with setup(). It then prints the launched component, the grid adapter's item
 * count and whether each of four views is visible. Log output is sent to standard output, so the
 * app's log lines print alongside.
 */
package com.privetra.clonings6edge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the launcher would, under Robolectric, and prints what the screen shows.
 * Not one of the tests: run it with mvn -B test -Dtest=StartWallActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallActivity {

    @Test
    public void start() throws ClassNotFoundException {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, in which case the next line throws
        // NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName throws if the class is not on the test classpath, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> launched =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launched, launch).setup().get();

        GridView gridView = activity.findViewById(R.id.gridView);
        System.out.println("Launched: " + launch.getComponent().flattenToShortString());
        System.out.println("Wallpapers in the grid: " + gridView.getAdapter().getCount());
        print(activity, "Header", R.id.headerImageView);
        print(activity, "Grid", R.id.gridView);
        print(activity, "Full image", R.id.fullImageView);
        print(activity, "Buttons", R.id.buttonLinearLayout);
    }

    private static void print(Activity activity, String name, int id) {
        // Only VISIBLE prints visible; INVISIBLE and GONE both print hidden.
        boolean visible = activity.findViewById(id).getVisibility() == View.VISIBLE;
        System.out.println(name + ": " + (visible ? "visible" : "hidden"));
    }
}
