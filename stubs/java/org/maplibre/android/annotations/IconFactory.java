// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): makes marker icons from bitmaps.
package org.maplibre.android.annotations;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class IconFactory {

    private static final IconFactory INSTANCE = new IconFactory();

    private IconFactory() {
    }

    public static IconFactory getInstance(@NonNull Context context) {
        return INSTANCE;
    }

    @NonNull
    public Icon fromBitmap(@NonNull Bitmap bitmap) {
        return new Icon(bitmap);
    }
}
