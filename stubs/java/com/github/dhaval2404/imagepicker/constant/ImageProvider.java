// Stand-in for dhaval2404 ImagePicker (not served by the registries reached here): the image source the caller chooses.
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    /**
     * Only BOTH here; the library's enum also has GALLERY and CAMERA.
     */
    BOTH
}
