// Stand-in for PhotoView (not served by the registries reached here): an AppCompatImageView that keeps the zoom limit it is given; no pinch-zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private float maximumScale = 3f;

    public PhotoView(Context context) {
        super(context);
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    /**
     * Any value is kept here; PhotoView itself throws when the maximum is not above the medium
     * scale.
     */
    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }
}
