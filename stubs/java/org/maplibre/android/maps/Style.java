// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): a map style that only keeps its URL; nothing is fetched or drawn.
package org.maplibre.android.maps;

import androidx.annotation.NonNull;

public class Style {

    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    @NonNull
    public String getUri() {
        return uri;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }

    public static class Builder {

        String uri;

        @NonNull
        public Builder fromUri(@NonNull String url) {
            this.uri = url;
            return this;
        }
    }
}
