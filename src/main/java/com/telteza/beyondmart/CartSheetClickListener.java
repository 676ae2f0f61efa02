/*
 * Sends a click on one of the cart bottom sheet's buttons to the matching static CartBottomSheet
 * handler, picked by a mode that is set once per listener.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class CartSheetClickListener implements View.OnClickListener {

    public final int mode;
    public final CartBottomSheet sheet;

    public CartSheetClickListener(CartBottomSheet s, int i) {
        this.mode = i;
        this.sheet = s;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 to 3 map to the location, first close, close and clear-cart handlers, and 4 or
        // any other value reaches onConfirmOrderClick.
        switch (mode) {
            case 0:
                CartBottomSheet.onLocationButtonClick(sheet, v);
                break;
            case 1:
                CartBottomSheet.onCloseButton1Click(sheet, v);
                break;
            case 2:
                CartBottomSheet.onCloseClick(sheet, v);
                break;
            case 3:
                CartBottomSheet.onClearCartClick(sheet, v);
                break;
            default:
                CartBottomSheet.onConfirmOrderClick(sheet, v);
                break;
        }
    }

}
