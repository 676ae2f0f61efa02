/*
 * Stores a target, an argument and a position, and on click casts them to the types the chosen
 * handler expects, covering banner images, cart notes, categories, chat contacts and profile
 * navigation. Two constructors fix the mode, and the general one takes it as a parameter.
 */
package com.telteza.beyondmart;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.adapter.BannerAdapter;

/**
 * Click listener whose mode selects the handler that receives target, argument and position.
 */
public final class BannerClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final Object argument;
    public final int position;

    /**
     * The parameter order is position, target, mode, argument, which differs from the field order,
     * so callers must not swap pos and type.
     */
    public BannerClickListener(int pos, Object t, int type, Object arg) {
        this.mode = type;
        this.target = t;
        this.argument = arg;
        this.position = pos;
    }

    public BannerClickListener(AppCompatActivity act, int pos, Integer arg) {
        this.mode = 4;
        this.position = pos;
        this.target = act;
        this.argument = arg;
    }

    public BannerClickListener(BannerImageAdapter adapter, int pos, String value) {
        this.mode = 0;
        this.target = adapter;
        this.position = pos;
        this.argument = value;
    }

    @Override
    public void onClick(View v) {
        // Mode 5 and any other unlisted value pass the target and argument to BannerAdapter.a.
        switch (mode) {
            case 0:
                BannerImageAdapter.handleImageClick(
                        (BannerImageAdapter) target, position, (String) argument, v);
                break;
            case 1:
                CartAdapter.onEditNoteClick(
                        (CartAdapter) target, (CartItem) argument, position, v);
                break;
            case 2:
                // Mode 2 reverses the order used by modes 0, 1 and 3: the view holder is the
                // target and the adapter is the argument.
                CategoryAdapter.handleCategoryClick(
                        (CategoryAdapter.CategoryViewHolder) target,
                        (CategoryAdapter) argument, position, v);
                break;
            case 3:
                ChatContactAdapter.onContactClick(
                        (ChatContactAdapter) target,
                        (ChatContact) argument, position, v);
                break;
            case 4:
                NavigationHelper.handleProfileClick(
                        position, (AppCompatActivity) target, (Integer) argument, v);
                break;
            default:
                BannerAdapter.a(
                        (BannerAdapter) target, argument, position, v);
                break;
        }
    }
}
