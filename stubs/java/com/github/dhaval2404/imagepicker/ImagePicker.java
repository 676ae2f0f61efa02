// Stand-in for dhaval2404 ImagePicker (not served by the registries reached here): hands the caller the system's image picker intent, whose result carries the picked image's Uri as its data.
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImagePicker {

    private ImagePicker() {
    }

    @NonNull
    public static Builder with(@NonNull Fragment fragment) {
        // The fragment is ignored; in the library the builder keeps it to launch its own picker
        // activity.
        return new Builder();
    }

    /**
     * The picked image comes back as it is: crop, compression and size limit are not applied, and
     * BOTH opens the gallery picker only, since a camera capture returns no Uri without the
     * library's own activity.
     */
    public static final class Builder {

        @NonNull
        public Builder provider(@NonNull ImageProvider imageProvider) {
            return this;
        }

        @NonNull
        public Builder crop(float x, float y) {
            return this;
        }

        @NonNull
        public Builder compress(int maxSize) {
            return this;
        }

        @NonNull
        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public void createIntent(@NonNull Function1<? super Intent, Unit> onResult) {
            onResult.invoke(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        }
    }
}
