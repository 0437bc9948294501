// Stand-in for an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names and
// android-all 15 lacks: without it WallpaperManager fails to load under Robolectric.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
