/*
 * Forwards a click on an address list entry to one of two static AddressListAdapter handlers,
 * passing the stored adapter, the address model and the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class AddressListClickListener implements View.OnClickListener {

    public final int mode;
    public final AddressListAdapter adapter;
    public final AddressModel model;

    public AddressListClickListener(AddressListAdapter a, AddressModel addr, int i) {
        this.mode = i;
        this.adapter = a;
        this.model = addr;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 goes to onAddressClick, and any other value, such as 1, falls to
        // onAddressOptionClick.
        switch (mode) {
            case 0:
                AddressListAdapter.onAddressClick(adapter, model, v);
                break;
            default:
                AddressListAdapter.onAddressOptionClick(adapter, model, v);
                break;
        }
    }

}
