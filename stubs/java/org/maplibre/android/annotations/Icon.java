// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): a marker image.
package org.maplibre.android.annotations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class Icon {

    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @NonNull
    public Bitmap getBitmap() {
        return bitmap;
    }
}
