/*
 * Binds the views of the dialog_meal_details layout to typed, non-null fields, so callers can
 * reach each view without looking it up again. Callers either use one of the two inflate methods,
 * which build the view tree and then pass its root to bind, or they call bind directly on a tree
 * they already have. bind finds fifteen child views by id and uses the root itself as the
 * sixteenth. It calls the private constructor only after every lookup succeeds, so a built
 * instance never holds a missing view. The first absent view stops the lookups and raises a
 * NullPointerException that names its resource id.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * One final reference per view of the meal-details layout, each set exactly once by the
 * constructor that bind reaches after all lookups pass.
 */
public final class DialogMealDetailsBinding implements ViewBinding {
  /**
   * The root FrameLayout given to bind; getRoot returns it, and it is the same object as
   * rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addToCartButton;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final ImageView decreaseButton;

  @NonNull
  public final ImageButton favoriteBtn;

  @NonNull
  public final ImageView increaseButton;

  @NonNull
  public final TextView info;

  @NonNull
  public final HorizontalScrollView mainunitcontainer;

  @NonNull
  public final ImageView mealImage;

  @NonNull
  public final TextView mealName;

  @NonNull
  public final TextView mealPrice;

  @NonNull
  public final TextInputEditText notes;

  @NonNull
  public final TextView quantityText;

  /**
   * Refers to the root view itself rather than to a child: bind fills it by casting rootView, not
   * by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerUnits;

  @NonNull
  public final LinearLayout unitsContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogMealDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addToCartButton, @NonNull ImageButton close,
      @NonNull ScrollView contentScroll, @NonNull ImageView decreaseButton,
      @NonNull ImageButton favoriteBtn, @NonNull ImageView increaseButton, @NonNull TextView info,
      @NonNull HorizontalScrollView mainunitcontainer, @NonNull ImageView mealImage,
      @NonNull TextView mealName, @NonNull TextView mealPrice, @NonNull TextInputEditText notes,
      @NonNull TextView quantityText, @NonNull FrameLayout rootLayout,
      @NonNull ShimmerFrameLayout shimmerUnits, @NonNull LinearLayout unitsContainer) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.close = close;
    this.contentScroll = contentScroll;
    this.decreaseButton = decreaseButton;
    this.favoriteBtn = favoriteBtn;
    this.increaseButton = increaseButton;
    this.info = info;
    this.mainunitcontainer = mainunitcontainer;
    this.mealImage = mealImage;
    this.mealName = mealName;
    this.mealPrice = mealPrice;
    this.notes = notes;
    this.quantityText = quantityText;
    this.rootLayout = rootLayout;
    this.shimmerUnits = shimmerUnits;
    this.unitsContainer = unitsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place getRoot into a view tree
   * itself.
   */
  @NonNull
  public static DialogMealDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMealDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here even though attaching is always false, so the inflater can build
    // the root's layout params from it; any attaching happens in the next step.
    View root = inflater.inflate(AppResources.layout.dialog_meal_details, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, as the casts below require; a root of another type passes
   * every lookup and then fails with a ClassCastException.
   */
  @NonNull
  public static DialogMealDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break out of this labeled block skips the constructor call and falls through to the
    // error path, with id still holding the view that was not found.
    missingId: {
      id = AppResources.id.addToCartButton;
      // Lookups run in a fixed order and stop at the first null, so if both close and info were
      // absent, only close would be reported.
      LinearLayout addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = AppResources.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = AppResources.id.contentScroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = AppResources.id.decreaseButton;
      ImageView decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      // The field favoriteBtn comes from the underscored id favorite_btn; the field name and the
      // id differ in form.
      id = AppResources.id.favorite_btn;
      ImageButton favoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = AppResources.id.increaseButton;
      ImageView increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = AppResources.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = AppResources.id.mainunitcontainer;
      HorizontalScrollView mainunitcontainer = ViewBindings.findChildViewById(rootView, id);
      if (mainunitcontainer == null) {
        break missingId;
      }

      id = AppResources.id.mealImage;
      ImageView mealImage = ViewBindings.findChildViewById(rootView, id);
      if (mealImage == null) {
        break missingId;
      }

      id = AppResources.id.mealName;
      TextView mealName = ViewBindings.findChildViewById(rootView, id);
      if (mealName == null) {
        break missingId;
      }

      id = AppResources.id.mealPrice;
      TextView mealPrice = ViewBindings.findChildViewById(rootView, id);
      if (mealPrice == null) {
        break missingId;
      }

      id = AppResources.id.notes;
      TextInputEditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = AppResources.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      // There is no lookup here, and id keeps its previous value, because the root itself serves
      // as rootLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = AppResources.id.shimmerUnits;
      ShimmerFrameLayout shimmerUnits = ViewBindings.findChildViewById(rootView, id);
      if (shimmerUnits == null) {
        break missingId;
      }

      id = AppResources.id.unitsContainer;
      LinearLayout unitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitsContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have returned views.
      return new DialogMealDetailsBinding((FrameLayout) rootView, addToCartButton, close,
          contentScroll, decreaseButton, favoriteBtn, increaseButton, info, mainunitcontainer,
          mealImage, mealName, mealPrice, notes, quantityText, rootLayout, shimmerUnits,
          unitsContainer);
    }
    // Turns the numeric id of the first missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
