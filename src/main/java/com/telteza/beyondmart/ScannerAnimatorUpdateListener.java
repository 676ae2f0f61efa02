/*
 * Feeds each ValueAnimator frame to an animation step on ScannerOverlayView or, in the default
 * case, on ShimmerDrawable.
 */
package com.telteza.beyondmart;

import android.animation.ValueAnimator;

public final class ScannerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final Object target;

    /**
     * The target is untyped: modes 0 to 2 need a ScannerOverlayView and any other mode a
     * ShimmerDrawable, or the cast throws on the first frame.
     */
    public ScannerAnimatorUpdateListener(Object t, int i) {
        this.mode = i;
        this.target = t;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        switch (mode) {
            case 0:
                ScannerOverlayView.onScanSpeedUpdate((ScannerOverlayView) target, anim);
                break;
            case 1:
                ScannerOverlayView.onLaserAnimationUpdate((ScannerOverlayView) target, anim);
                break;
            case 2:
                ScannerOverlayView.onPulseAnimationUpdate((ScannerOverlayView) target, anim);
                break;
            default:
                ShimmerDrawable.updateTranslateX((ShimmerDrawable) target, anim);
                break;
        }
    }

}
