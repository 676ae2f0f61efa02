/*
 * Binds the views of the image-processing dialog layout to typed fields so callers can reach them
 * without looking them up by id. A caller gets an instance from one of the two inflate methods,
 * which build the view tree and hand its root to bind, or calls bind directly on a root it already
 * has. The bind method resolves every required view in a fixed order and calls the private
 * constructor only when all of them are found. If any view is missing, it throws at once and names
 * that view's resource id. The resulting object holds only final references, so the bound views
 * never change after construction.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so the view
 * references stay fixed for the life of the binding.
 */
public final class DialogImageProcessingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as imageProcessingRoot,
   * because bind passes the one cast root view to both parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two AppCompatButtons, btnCancel here and btnSave below, are the dialog's action buttons;
   * the twelve ImageViews between them are the filter entries.
   */
  @NonNull
  public final AppCompatButton btnCancel;

  /**
   * Each of the twelve filter ImageViews from btnFilterBlur to btnFilterWarm has a CardView with
   * the same suffix further down, for example btnFilterSepia and cardFilterSepia.
   */
  @NonNull
  public final ImageView btnFilterBlur;

  @NonNull
  public final ImageView btnFilterBrightness;

  @NonNull
  public final ImageView btnFilterContrast;

  @NonNull
  public final ImageView btnFilterCool;

  @NonNull
  public final ImageView btnFilterGrayscale;

  @NonNull
  public final ImageView btnFilterHighContrast;

  @NonNull
  public final ImageView btnFilterInvert;

  @NonNull
  public final ImageView btnFilterOriginal;

  @NonNull
  public final ImageView btnFilterSaturation;

  @NonNull
  public final ImageView btnFilterSepia;

  @NonNull
  public final ImageView btnFilterVintage;

  @NonNull
  public final ImageView btnFilterWarm;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * The twelve CardViews use the same suffixes as the filter ImageViews above and are looked up in
   * the same order in bind.
   */
  @NonNull
  public final CardView cardFilterBlur;

  @NonNull
  public final CardView cardFilterBrightness;

  @NonNull
  public final CardView cardFilterContrast;

  @NonNull
  public final CardView cardFilterCool;

  @NonNull
  public final CardView cardFilterGrayscale;

  @NonNull
  public final CardView cardFilterHighContrast;

  @NonNull
  public final CardView cardFilterInvert;

  @NonNull
  public final CardView cardFilterOriginal;

  @NonNull
  public final CardView cardFilterSaturation;

  @NonNull
  public final CardView cardFilterSepia;

  @NonNull
  public final CardView cardFilterVintage;

  @NonNull
  public final CardView cardFilterWarm;

  /**
   * filtersContainer and filtersScroll are looked up separately, and bind requires both of them.
   */
  @NonNull
  public final LinearLayout filtersContainer;

  @NonNull
  public final HorizontalScrollView filtersScroll;

  /**
   * Unlike the other fields, this one is not found by id: bind casts the root itself, so it always
   * refers to the same view as getRoot().
   */
  @NonNull
  public final LinearLayout imageProcessingRoot;

  /**
   * The dialog's preview ImageView, which bind treats as required like every other child.
   */
  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView titleProcessing;

  /**
   * Private, so every instance comes through bind and receives only the non-null references that
   * bind has checked.
   */
  private DialogImageProcessingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull ImageView btnFilterBlur,
      @NonNull ImageView btnFilterBrightness, @NonNull ImageView btnFilterContrast,
      @NonNull ImageView btnFilterCool, @NonNull ImageView btnFilterGrayscale,
      @NonNull ImageView btnFilterHighContrast, @NonNull ImageView btnFilterInvert,
      @NonNull ImageView btnFilterOriginal, @NonNull ImageView btnFilterSaturation,
      @NonNull ImageView btnFilterSepia, @NonNull ImageView btnFilterVintage,
      @NonNull ImageView btnFilterWarm, @NonNull AppCompatButton btnSave,
      @NonNull CardView cardFilterBlur, @NonNull CardView cardFilterBrightness,
      @NonNull CardView cardFilterContrast, @NonNull CardView cardFilterCool,
      @NonNull CardView cardFilterGrayscale, @NonNull CardView cardFilterHighContrast,
      @NonNull CardView cardFilterInvert, @NonNull CardView cardFilterOriginal,
      @NonNull CardView cardFilterSaturation, @NonNull CardView cardFilterSepia,
      @NonNull CardView cardFilterVintage, @NonNull CardView cardFilterWarm,
      @NonNull LinearLayout filtersContainer, @NonNull HorizontalScrollView filtersScroll,
      @NonNull LinearLayout imageProcessingRoot, @NonNull ImageView previewImage,
      @NonNull TextView titleProcessing) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFilterBlur = btnFilterBlur;
    this.btnFilterBrightness = btnFilterBrightness;
    this.btnFilterContrast = btnFilterContrast;
    this.btnFilterCool = btnFilterCool;
    this.btnFilterGrayscale = btnFilterGrayscale;
    this.btnFilterHighContrast = btnFilterHighContrast;
    this.btnFilterInvert = btnFilterInvert;
    this.btnFilterOriginal = btnFilterOriginal;
    this.btnFilterSaturation = btnFilterSaturation;
    this.btnFilterSepia = btnFilterSepia;
    this.btnFilterVintage = btnFilterVintage;
    this.btnFilterWarm = btnFilterWarm;
    this.btnSave = btnSave;
    this.cardFilterBlur = cardFilterBlur;
    this.cardFilterBrightness = cardFilterBrightness;
    this.cardFilterContrast = cardFilterContrast;
    this.cardFilterCool = cardFilterCool;
    this.cardFilterGrayscale = cardFilterGrayscale;
    this.cardFilterHighContrast = cardFilterHighContrast;
    this.cardFilterInvert = cardFilterInvert;
    this.cardFilterOriginal = cardFilterOriginal;
    this.cardFilterSaturation = cardFilterSaturation;
    this.cardFilterSepia = cardFilterSepia;
    this.cardFilterVintage = cardFilterVintage;
    this.cardFilterWarm = cardFilterWarm;
    this.filtersContainer = filtersContainer;
    this.filtersScroll = filtersScroll;
    this.imageProcessingRoot = imageProcessingRoot;
    this.previewImage = previewImage;
    this.titleProcessing = titleProcessing;
  }

  /**
   * Returns LinearLayout rather than View, which the ViewBinding interface permits as a covariant
   * return, so callers can use the root as a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static DialogImageProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. The parent argument is needed whenever attachToParent
   * is true, because it is the view the new root is added to.
   */
  @NonNull
  public static DialogImageProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always passes false for attaching. The inflater can then build layout
    // params from the parent, and it still returns the inflated root rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(com.telteza.beyondmart.AppResources.layout.dialog_image_processing, parent, false);
    // Attachment is done here, after inflation, so that the root passed to bind stays the dialog
    // layout itself even when it is added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and returns a binding only if all
   * are present; otherwise it throws with the name of the first missing id.
   */
  @NonNull
  public static DialogImageProcessingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order decides which id the error names. For example, if btnCancel and btnSave are
      // both missing, the exception reports btnCancel, because it is checked first.
      id = com.telteza.beyondmart.AppResources.id.btnCancel;
      // The generic lookup returns whatever type the assignment expects. If a view with this id
      // exists but is of another class, the cast inside the assignment throws ClassCastException
      // rather than reaching the null check.
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterBlur;
      ImageView btnFilterBlur = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterBlur == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterBrightness;
      ImageView btnFilterBrightness = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterBrightness == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterContrast;
      ImageView btnFilterContrast = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterContrast == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterCool;
      ImageView btnFilterCool = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterCool == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterGrayscale;
      ImageView btnFilterGrayscale = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterGrayscale == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterHighContrast;
      ImageView btnFilterHighContrast = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterHighContrast == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterInvert;
      ImageView btnFilterInvert = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterInvert == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterOriginal;
      ImageView btnFilterOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterOriginal == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterSaturation;
      ImageView btnFilterSaturation = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterSaturation == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterSepia;
      ImageView btnFilterSepia = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterSepia == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterVintage;
      ImageView btnFilterVintage = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterVintage == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnFilterWarm;
      ImageView btnFilterWarm = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterWarm == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The twelve CardView lookups follow the button lookups and use the same suffix order as the
      // ImageView block above.
      id = com.telteza.beyondmart.AppResources.id.cardFilterBlur;
      CardView cardFilterBlur = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterBlur == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterBrightness;
      CardView cardFilterBrightness = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterBrightness == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterContrast;
      CardView cardFilterContrast = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterContrast == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterCool;
      CardView cardFilterCool = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterCool == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterGrayscale;
      CardView cardFilterGrayscale = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterGrayscale == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterHighContrast;
      CardView cardFilterHighContrast = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterHighContrast == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterInvert;
      CardView cardFilterInvert = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterInvert == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterOriginal;
      CardView cardFilterOriginal = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterOriginal == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterSaturation;
      CardView cardFilterSaturation = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterSaturation == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterSepia;
      CardView cardFilterSepia = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterSepia == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterVintage;
      CardView cardFilterVintage = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterVintage == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.cardFilterWarm;
      CardView cardFilterWarm = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterWarm == null) {
        break missingId;
      }

      // filtersContainer and filtersScroll are checked separately; finding the scroll view does
      // not stand in for finding the container inside it.
      id = com.telteza.beyondmart.AppResources.id.filtersContainer;
      LinearLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.filtersScroll;
      HorizontalScrollView filtersScroll = ViewBindings.findChildViewById(rootView, id);
      if (filtersScroll == null) {
        break missingId;
      }

      // Takes the root instead of searching for a child, so there is no null check. A root that is
      // not a LinearLayout fails here with ClassCastException before any remaining lookup runs.
      LinearLayout imageProcessingRoot = (LinearLayout) rootView;

      id = com.telteza.beyondmart.AppResources.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.titleProcessing;
      TextView titleProcessing = ViewBindings.findChildViewById(rootView, id);
      if (titleProcessing == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and passed once more as
      // imageProcessingRoot, so both fields hold the same object.
      return new DialogImageProcessingBinding((LinearLayout) rootView, btnCancel, btnFilterBlur,
          btnFilterBrightness, btnFilterContrast, btnFilterCool, btnFilterGrayscale,
          btnFilterHighContrast, btnFilterInvert, btnFilterOriginal, btnFilterSaturation,
          btnFilterSepia, btnFilterVintage, btnFilterWarm, btnSave, cardFilterBlur,
          cardFilterBrightness, cardFilterContrast, cardFilterCool, cardFilterGrayscale,
          cardFilterHighContrast, cardFilterInvert, cardFilterOriginal, cardFilterSaturation,
          cardFilterSepia, cardFilterVintage, cardFilterWarm, filtersContainer, filtersScroll,
          imageProcessingRoot, previewImage, titleProcessing);
    }
    // Reached only through a break, when id still holds the value assigned just before the failed
    // lookup. For example, a missing previewImage leaves its id here, and getResourceName turns it
    // into the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the prefix joined with
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
