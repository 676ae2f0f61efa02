/*
 * Sends clicks from the order tracking bottom sheet to its handlers, with the message-driver
 * action routed through OrderTrackingBottomSheet$loadcapininfor$1$1.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class OrderTrackingClickListener implements View.OnClickListener {

    public final int mode;
    public final OrderTrackingBottomSheet sheet;

    public OrderTrackingClickListener(OrderTrackingBottomSheet s, int i) {
        this.mode = i;
        this.sheet = s;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 reaches the message-driver handler, 1 reaches the close-button handler, and 2 or
        // any other value reaches the map-button handler.
        switch (mode) {
            case 0:
                OrderTrackingBottomSheet$loadcapininfor$1$1.onMessageDriverClick(sheet, v);
                break;
            case 1:
                OrderTrackingBottomSheet.onCloseButtonClick(sheet, v);
                break;
            default:
                OrderTrackingBottomSheet.onMapButtonClick(sheet, v);
                break;
        }
    }

}
