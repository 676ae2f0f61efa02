/*
 * Handles the quantity buttons of a cart row by passing its view holder and adapter to
 * CartAdapter's increase or decrease handler.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class CartViewHolderClickListener implements View.OnClickListener {

    public final int mode;
    public final CartAdapter.CartViewHolder holder;
    public final CartAdapter adapter;

    public CartViewHolderClickListener(int i, CartAdapter.CartViewHolder h, CartAdapter a) {
        this.mode = i;
        this.holder = h;
        this.adapter = a;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 increases, and every nonzero value, such as 1, decreases.
        switch (mode) {
            case 0:
                CartAdapter.onIncreaseClick(holder, adapter, v);
                break;
            default:
                CartAdapter.onDecreaseClick(holder, adapter, v);
                break;
        }
    }


}
