/*
 * Gathers typed references to the views of the sent-message row layout: a FrameLayout root and
 * fifteen child views, among them messageCard, fileCard, voiceCard with voiceWaveform, and
 * statusIcon. An instance comes from inflate, which inflates the layout resource and passes its
 * root to bind, or from bind called on an already inflated view. bind resolves each child by id in
 * a fixed order and only calls the private constructor once all fifteen are found, so every public
 * field holds a view for the lifetime of the binding; a single absent view makes bind throw
 * instead.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.ChatWaveformView;
import com.telteza.beyondmart.AppResources;
import com.google.android.material.card.MaterialCardView;

public final class ItemMessageSentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attachmentImage;

  @NonNull
  public final MaterialCardView attachmentMediaCard;

  @NonNull
  public final ImageView fileActionIcon;

  @NonNull
  public final MaterialCardView fileCard;

  @NonNull
  public final TextView fileHintText;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final MaterialCardView messageCard;

  @NonNull
  public final TextView messageText;

  /**
   * Held like the other views; bind requires it, so a layout without the statusIcon id cannot be
   * bound.
   */
  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final MaterialCardView voiceActionContainer;

  @NonNull
  public final ImageView voiceActionIcon;

  @NonNull
  public final MaterialCardView voiceCard;

  @NonNull
  public final TextView voiceDurationText;

  @NonNull
  public final ChatWaveformView voiceWaveform;

  /**
   * Convenience form with no parent: the root's layout_ attributes are dropped because there is no
   * parent to build LayoutParams from, and nothing is attached.
   */
  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build the root's LayoutParams and is told not to attach, so
    // the returned view is the layout's own root rather than parent, which is what bind needs to
    // cast.
    View root = inflater.inflate(AppResources.layout.item_message_sent, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this private constructor, and only after all fifteen lookups succeed.
   */
  private ItemMessageSentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView attachmentImage, @NonNull MaterialCardView attachmentMediaCard,
      @NonNull ImageView fileActionIcon, @NonNull MaterialCardView fileCard,
      @NonNull TextView fileHintText, @NonNull TextView fileNameText,
      @NonNull MaterialCardView messageCard, @NonNull TextView messageText,
      @NonNull ImageView statusIcon, @NonNull TextView timeText,
      @NonNull MaterialCardView voiceActionContainer, @NonNull ImageView voiceActionIcon,
      @NonNull MaterialCardView voiceCard, @NonNull TextView voiceDurationText,
      @NonNull ChatWaveformView voiceWaveform) {
    this.rootView = rootView;
    this.attachmentImage = attachmentImage;
    this.attachmentMediaCard = attachmentMediaCard;
    this.fileActionIcon = fileActionIcon;
    this.fileCard = fileCard;
    this.fileHintText = fileHintText;
    this.fileNameText = fileNameText;
    this.messageCard = messageCard;
    this.messageText = messageText;
    this.statusIcon = statusIcon;
    this.timeText = timeText;
    this.voiceActionContainer = voiceActionContainer;
    this.voiceActionIcon = voiceActionIcon;
    this.voiceCard = voiceCard;
    this.voiceDurationText = voiceDurationText;
    this.voiceWaveform = voiceWaveform;
  }

  @NonNull
  public static ItemMessageSentBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup so that after a break it identifies the first view not
    // found.
    int id;
    // A break from this labelled block bypasses the return and reaches the exception below; no
    // other path leaves the block except that return.
    missingId: {
      id = AppResources.id.attachmentImage;
      ImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImage == null) {
        break missingId;
      }

      id = AppResources.id.attachmentMediaCard;
      MaterialCardView attachmentMediaCard = ViewBindings.findChildViewById(rootView, id);
      if (attachmentMediaCard == null) {
        break missingId;
      }

      id = AppResources.id.fileActionIcon;
      ImageView fileActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileActionIcon == null) {
        break missingId;
      }

      id = AppResources.id.fileCard;
      MaterialCardView fileCard = ViewBindings.findChildViewById(rootView, id);
      if (fileCard == null) {
        break missingId;
      }

      id = AppResources.id.fileHintText;
      TextView fileHintText = ViewBindings.findChildViewById(rootView, id);
      if (fileHintText == null) {
        break missingId;
      }

      id = AppResources.id.fileNameText;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = AppResources.id.messageCard;
      MaterialCardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = AppResources.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // statusIcon is checked between messageText and timeText, so if statusIcon and timeText were
      // both absent the message would name statusIcon.
      id = AppResources.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = AppResources.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = AppResources.id.voiceActionContainer;
      MaterialCardView voiceActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceActionContainer == null) {
        break missingId;
      }

      id = AppResources.id.voiceActionIcon;
      ImageView voiceActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceActionIcon == null) {
        break missingId;
      }

      id = AppResources.id.voiceCard;
      MaterialCardView voiceCard = ViewBindings.findChildViewById(rootView, id);
      if (voiceCard == null) {
        break missingId;
      }

      id = AppResources.id.voiceDurationText;
      TextView voiceDurationText = ViewBindings.findChildViewById(rootView, id);
      if (voiceDurationText == null) {
        break missingId;
      }

      id = AppResources.id.voiceWaveform;
      ChatWaveformView voiceWaveform = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveform == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; another root type throws ClassCastException
      // after all lookups have passed.
      return new ItemMessageSentBinding((FrameLayout) rootView, attachmentImage, attachmentMediaCard,
          fileActionIcon, fileCard, fileHintText, fileNameText, messageCard, messageText, statusIcon,
          timeText, voiceActionContainer, voiceActionIcon, voiceCard, voiceDurationText,
          voiceWaveform);
    }
    // getResourceName gives the id's full package:type/entry name, so a layout lacking only
    // voiceDurationText yields a message ending in id/voiceDurationText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
