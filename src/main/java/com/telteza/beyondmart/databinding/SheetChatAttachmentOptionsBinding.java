/*
 * Binds the sheet_chat_attachment_options layout: a LinearLayout root holding four
 * MaterialCardView option cards and a TextView for cancelling. inflate builds the layout and
 * passes its root to bind. bind looks up all five ids in order and either returns a binding whose
 * fields are all non-null or throws naming the first view it could not find.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.card.MaterialCardView;

public final class SheetChatAttachmentOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cameraOptionCard;

  @NonNull
  public final TextView cancelAttachmentButton;

  @NonNull
  public final MaterialCardView fileOptionCard;

  @NonNull
  public final MaterialCardView imageOptionCard;

  @NonNull
  public final MaterialCardView locationOptionCard;

  /**
   * The four MaterialCardView parameters sit next to each other, so bind must pass them in this
   * exact order; a swapped pair would still compile and would bind the wrong cards.
   */
  private SheetChatAttachmentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cameraOptionCard, @NonNull TextView cancelAttachmentButton,
      @NonNull MaterialCardView fileOptionCard, @NonNull MaterialCardView imageOptionCard,
      @NonNull MaterialCardView locationOptionCard) {
    this.rootView = rootView;
    this.cameraOptionCard = cameraOptionCard;
    this.cancelAttachmentButton = cancelAttachmentButton;
    this.fileOptionCard = fileOptionCard;
    this.imageOptionCard = imageOptionCard;
    this.locationOptionCard = locationOptionCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetChatAttachmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetChatAttachmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind requires. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(AppResources.layout.sheet_chat_attachment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetChatAttachmentOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups go camera, cancel, file, image, location. If fileOptionCard and locationOptionCard
    // are both absent, the break happens at fileOptionCard and only that id reaches the message.
    missingId: {
      id = AppResources.id.cameraOptionCard;
      MaterialCardView cameraOptionCard = ViewBindings.findChildViewById(rootView, id);
      if (cameraOptionCard == null) {
        break missingId;
      }

      id = AppResources.id.cancelAttachmentButton;
      // Declared as TextView, so the view carrying this id must be a TextView or a subclass such
      // as Button; any other view class throws ClassCastException on assignment.
      TextView cancelAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelAttachmentButton == null) {
        break missingId;
      }

      id = AppResources.id.fileOptionCard;
      MaterialCardView fileOptionCard = ViewBindings.findChildViewById(rootView, id);
      if (fileOptionCard == null) {
        break missingId;
      }

      id = AppResources.id.imageOptionCard;
      MaterialCardView imageOptionCard = ViewBindings.findChildViewById(rootView, id);
      if (imageOptionCard == null) {
        break missingId;
      }

      id = AppResources.id.locationOptionCard;
      MaterialCardView locationOptionCard = ViewBindings.findChildViewById(rootView, id);
      if (locationOptionCard == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five views were found, so a root of the wrong
      // type throws ClassCastException rather than the missing-view error.
      return new SheetChatAttachmentOptionsBinding((LinearLayout) rootView, cameraOptionCard,
          cancelAttachmentButton, fileOptionCard, imageOptionCard, locationOptionCard);
    }
    // id names the first view that was not found; getResourceName converts it to its
    // package:type/entry form so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
