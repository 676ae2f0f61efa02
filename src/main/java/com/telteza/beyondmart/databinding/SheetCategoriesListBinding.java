/*
 * Binds the sheet_categories_list layout, exposing its root and the categoriesContainer view
 * inside it. inflate builds the layout and passes the root to bind. bind performs one child lookup
 * and reuses the root for the second field, so categoriesContainer is the only view whose absence
 * can raise the exception.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class SheetCategoriesListBinding implements ViewBinding {
    /**
     * Same object as sheetRoot, since bind passes the root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout categoriesContainer;

    @NonNull
    public final LinearLayout sheetRoot;

    private SheetCategoriesListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout categoriesContainer, @NonNull LinearLayout sheetRoot) {
        this.rootView = rootView;
        this.categoriesContainer = categoriesContainer;
        this.sheetRoot = sheetRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetCategoriesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetCategoriesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent only shapes the root's LayoutParams here; a true attachToParent with a null
        // parent throws at addView.
        View root = inflater.inflate(AppResources.layout.sheet_categories_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetCategoriesListBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id can only ever hold the categoriesContainer id when the block is
        // left by a break.
        missingId: {
            id = AppResources.id.categoriesContainer;
            LinearLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
            if (categoriesContainer == null) {
                break missingId;
            }

            // sheetRoot is the root itself, not a found child. A root that is not a LinearLayout
            // throws ClassCastException here, after the container lookup has passed.
            LinearLayout sheetRoot = (LinearLayout) rootView;

            return new SheetCategoriesListBinding((LinearLayout) rootView, categoriesContainer, sheetRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
