/*
 * Gives typed access to the views of the chat contact item layout: the name, last message and time
 * texts, the role and unread badges, the profile image, and the online and selection indicators.
 * inflate builds the layout from AppResources.layout.item_chat_contact and passes its root to
 * bind, or a caller can run bind on a view it already holds. bind finds each required child by id
 * in a fixed order. It either returns an instance with every field set or throws on the first id
 * it cannot find.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.card.MaterialCardView;

public final class ItemChatContactBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as the root, because bind passes the cast root for both, so styling
   * one styles the other.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView lastMessageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View onlineIndicator;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView roleBadge;

  @NonNull
  public final ImageView selectionIndicator;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView unreadBadge;

  /**
   * The constructor is private, so instances only come from bind, after every view has been found.
   */
  private ItemChatContactBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView lastMessageText,
      @NonNull TextView nameText, @NonNull View onlineIndicator, @NonNull ImageView profileImage,
      @NonNull TextView roleBadge, @NonNull ImageView selectionIndicator,
      @NonNull TextView timeText, @NonNull TextView unreadBadge) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.lastMessageText = lastMessageText;
    this.nameText = nameText;
    this.onlineIndicator = onlineIndicator;
    this.profileImage = profileImage;
    this.roleBadge = roleBadge;
    this.selectionIndicator = selectionIndicator;
    this.timeText = timeText;
    this.unreadBadge = unreadBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attachToRoot false so the parent's layout params
    // apply and the item's own root comes back; passing true would return parent, and bind would
    // then search the wrong view.
    View root = inflater.inflate(AppResources.layout.item_chat_contact, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument inflate passes null
    // with false, so this branch never runs for it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatContactBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // A null lookup breaks out to the throw below with id still holding the failing id, so only a
    // complete set reaches the return.
    missingId: {
      // The root is cast, not looked up, because findChildViewById searches below the root. A root
      // of another type fails here with ClassCastException before any id is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = AppResources.id.lastMessageText;
      TextView lastMessageText = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageText == null) {
        break missingId;
      }

      id = AppResources.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.id.onlineIndicator;
      View onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = AppResources.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = AppResources.id.roleBadge;
      TextView roleBadge = ViewBindings.findChildViewById(rootView, id);
      if (roleBadge == null) {
        break missingId;
      }

      id = AppResources.id.selectionIndicator;
      ImageView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      id = AppResources.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = AppResources.id.unreadBadge;
      TextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      return new ItemChatContactBinding((MaterialCardView) rootView, cardView, lastMessageText,
          nameText, onlineIndicator, profileImage, roleBadge, selectionIndicator, timeText,
          unreadBadge);
    }
    // If both lastMessageText and timeText are absent, only lastMessageText is named, since it is
    // checked first; the message ends in its resource name, such as id/lastMessageText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
