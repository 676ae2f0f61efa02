/*
 * Binds the chat conversation screen's layout to typed view references. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each of the 23 child
 * views by id, stopping at the first one that is absent, and hands all of them plus the root to
 * the private constructor. The resulting object exposes every view as a final field, so screen
 * code reaches views directly instead of looking them up by id again.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.telteza.beyondmart.ChatWaveformView;
import com.google.android.material.card.MaterialCardView;

public final class ActivityChatConversationBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same view bind was called with,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor, and bind builds no object unless
   * each lookup returned a view, so callers can use these fields without null checks.
   */
  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton callButton;

  @NonNull
  public final ImageButton cancelRecordingButton;

  @NonNull
  public final TextView chatSignalText;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactStatus;

  @NonNull
  public final ImageButton emojiButton;

  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final MaterialCardView inputCard;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final LinearLayout quickReactionsContainer;

  @NonNull
  public final ImageButton recordButton;

  @NonNull
  public final MaterialCardView recordingComposerCard;

  @NonNull
  public final TextView recordingStatusText;

  @NonNull
  public final TextView recordingTimeText;

  @NonNull
  public final ChatWaveformView recordingWaveform;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ImageButton sendRecordingButton;

  @NonNull
  public final ImageButton stopRecordingButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so bind is the only way to get an instance. Eight parameters share the ImageButton
   * type and several share TextView, so the argument order in bind must match this list exactly;
   * swapping two same-typed arguments would still compile but wire one button's field to another
   * button's view.
   */
  private ActivityChatConversationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton attachButton, @NonNull ImageButton backButton,
      @NonNull ImageButton callButton, @NonNull ImageButton cancelRecordingButton,
      @NonNull TextView chatSignalText, @NonNull ImageView contactImage,
      @NonNull TextView contactName, @NonNull TextView contactStatus,
      @NonNull ImageButton emojiButton, @NonNull LinearLayout emptyStateView,
      @NonNull MaterialCardView inputCard, @NonNull EditText messageInput,
      @NonNull LinearLayout quickReactionsContainer, @NonNull ImageButton recordButton,
      @NonNull MaterialCardView recordingComposerCard, @NonNull TextView recordingStatusText,
      @NonNull TextView recordingTimeText, @NonNull ChatWaveformView recordingWaveform,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton sendButton,
      @NonNull ImageButton sendRecordingButton, @NonNull ImageButton stopRecordingButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.attachButton = attachButton;
    this.backButton = backButton;
    this.callButton = callButton;
    this.cancelRecordingButton = cancelRecordingButton;
    this.chatSignalText = chatSignalText;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.contactStatus = contactStatus;
    this.emojiButton = emojiButton;
    this.emptyStateView = emptyStateView;
    this.inputCard = inputCard;
    this.messageInput = messageInput;
    this.quickReactionsContainer = quickReactionsContainer;
    this.recordButton = recordButton;
    this.recordingComposerCard = recordingComposerCard;
    this.recordingStatusText = recordingStatusText;
    this.recordingTimeText = recordingTimeText;
    this.recordingWaveform = recordingWaveform;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.sendRecordingButton = sendRecordingButton;
    this.stopRecordingButton = stopRecordingButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Returns the outer LinearLayout holding all the bound children, which is the view a caller
   * shows or adds to its own hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; parent only supplies layout params here. Attaching by hand afterwards keeps the
    // value passed to bind as the layout root that bind expects.
    View root = inflater.inflate(AppResources.layout.activity_chat_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. The root must be a LinearLayout, because it is
   * cast at the end, and it must contain a view for each of the 23 ids.
   */
  @NonNull
  public static ActivityChatConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw, while
    // id still holds the id of the view that was not found.
    missingId: {
      // The lookup order here fixes which view is reported when several are absent. For example,
      // if both messageInput and sendButton are missing, messageInput is checked first, so the
      // error names it and sendButton is never looked up.
      id = AppResources.id.attachButton;
      ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = AppResources.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.callButton;
      ImageButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = AppResources.id.cancelRecordingButton;
      ImageButton cancelRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecordingButton == null) {
        break missingId;
      }

      id = AppResources.id.chatSignalText;
      TextView chatSignalText = ViewBindings.findChildViewById(rootView, id);
      if (chatSignalText == null) {
        break missingId;
      }

      id = AppResources.id.contactImage;
      ImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = AppResources.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = AppResources.id.contactStatus;
      TextView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
        break missingId;
      }

      id = AppResources.id.emojiButton;
      ImageButton emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = AppResources.id.emptyStateView;
      LinearLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = AppResources.id.inputCard;
      MaterialCardView inputCard = ViewBindings.findChildViewById(rootView, id);
      if (inputCard == null) {
        break missingId;
      }

      id = AppResources.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = AppResources.id.quickReactionsContainer;
      LinearLayout quickReactionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickReactionsContainer == null) {
        break missingId;
      }

      id = AppResources.id.recordButton;
      ImageButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = AppResources.id.recordingComposerCard;
      MaterialCardView recordingComposerCard = ViewBindings.findChildViewById(rootView, id);
      if (recordingComposerCard == null) {
        break missingId;
      }

      id = AppResources.id.recordingStatusText;
      TextView recordingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (recordingStatusText == null) {
        break missingId;
      }

      id = AppResources.id.recordingTimeText;
      TextView recordingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimeText == null) {
        break missingId;
      }

      id = AppResources.id.recordingWaveform;
      // The lookup's return type is inferred from the variable, so a view with this id that is not
      // a ChatWaveformView fails with a ClassCastException here rather than through the
      // missing-view path.
      ChatWaveformView recordingWaveform = ViewBindings.findChildViewById(rootView, id);
      if (recordingWaveform == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = AppResources.id.sendRecordingButton;
      ImageButton sendRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (sendRecordingButton == null) {
        break missingId;
      }

      id = AppResources.id.stopRecordingButton;
      ImageButton stopRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (stopRecordingButton == null) {
        break missingId;
      }

      id = AppResources.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Only reached when all 23 lookups succeeded. The cast throws ClassCastException if the root
      // passed to bind is not a LinearLayout, even though every child was found.
      return new ActivityChatConversationBinding((LinearLayout) rootView, attachButton, backButton,
          callButton, cancelRecordingButton, chatSignalText, contactImage, contactName,
          contactStatus, emojiButton, emptyStateView, inputCard, messageInput,
          quickReactionsContainer, recordButton, recordingComposerCard, recordingStatusText,
          recordingTimeText, recordingWaveform, recyclerView, sendButton, sendRecordingButton,
          stopRecordingButton, swipeRefreshLayout);
    }
    // Turns the numeric id left by the last attempted lookup into its resource name, in the
    // package:type/entry form Resources uses. For example, a missing sendButton yields a name
    // ending in id/sendButton, so the message points at the exact view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null return, so a layout that lacks any required view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
