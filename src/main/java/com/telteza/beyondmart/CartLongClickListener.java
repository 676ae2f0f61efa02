/*
 * Forwards a long press on a cart row to CartAdapter.onItemLongClick with the stored adapter,
 * position and holder, and returns its result as whether the long click was consumed.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class CartLongClickListener implements View.OnLongClickListener {

    public final CartAdapter adapter;
    public final int position;
    public final CartAdapter.CartViewHolder holder;

    public CartLongClickListener(int i, CartAdapter.CartViewHolder h, CartAdapter a) {
        this.adapter = a;
        this.position = i;
        this.holder = h;
    }

    @Override
    public boolean onLongClick(View v) {
        return CartAdapter.onItemLongClick(adapter, position, holder, v);
    }

}
