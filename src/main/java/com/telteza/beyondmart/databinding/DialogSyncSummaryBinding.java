/*
 * Gives typed access to the views of the sync-summary dialog layout: two list texts, three section
 * containers, a close button, an icon with its background view, and two title texts. The inflate
 * overloads inflate that layout and delegate to bind. bind resolves the ten children in a fixed
 * order and fails on the first absent one. Otherwise it builds the binding around the LinearLayout
 * root, so holders of a binding can use every field without null checks.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class DialogSyncSummaryBinding implements ViewBinding {
  /**
   * The root is kept private and returned by getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addedList;

  @NonNull
  public final LinearLayout addedSection;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final LinearLayout emptySection;

  @NonNull
  public final TextView existingList;

  @NonNull
  public final LinearLayout existingSection;

  /**
   * iconBackground is typed as plain View, so any widget carrying that ID satisfies the lookup.
   */
  @NonNull
  public final View iconBackground;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleText;

  /**
   * The private constructor only stores references; every check that they exist happens in bind
   * beforehand.
   */
  private DialogSyncSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView addedList,
      @NonNull LinearLayout addedSection, @NonNull AppCompatButton btnClose,
      @NonNull LinearLayout emptySection, @NonNull TextView existingList,
      @NonNull LinearLayout existingSection, @NonNull View iconBackground,
      @NonNull ImageView syncIcon, @NonNull TextView title, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addedList = addedList;
    this.addedSection = addedSection;
    this.btnClose = btnClose;
    this.emptySection = emptySection;
    this.existingList = existingList;
    this.existingSection = existingSection;
    this.iconBackground = iconBackground;
    this.syncIcon = syncIcon;
    this.title = title;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as calling the three-argument form with a null parent and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching is requested, because the explicit addView
    // below performs the attach. The parent here only shapes the root's layout parameters.
    View root = inflater.inflate(AppResources.layout.dialog_sync_summary, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in the order listed, and a break leaves id pointing at the first child that
    // is absent. If the title text were missing, for instance, all earlier lookups succeed, id
    // ends as the title_text ID, and no binding is built.
    missingId: {
      id = AppResources.id.added_list;
      // The resource names are underscored (added_list) while the fields are camel-cased
      // (addedList); renaming an ID in the layout requires matching it here.
      TextView addedList = ViewBindings.findChildViewById(rootView, id);
      if (addedList == null) {
        break missingId;
      }

      id = AppResources.id.added_section;
      LinearLayout addedSection = ViewBindings.findChildViewById(rootView, id);
      if (addedSection == null) {
        break missingId;
      }

      id = AppResources.id.btn_close;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = AppResources.id.empty_section;
      LinearLayout emptySection = ViewBindings.findChildViewById(rootView, id);
      if (emptySection == null) {
        break missingId;
      }

      id = AppResources.id.existing_list;
      TextView existingList = ViewBindings.findChildViewById(rootView, id);
      if (existingList == null) {
        break missingId;
      }

      id = AppResources.id.existing_section;
      LinearLayout existingSection = ViewBindings.findChildViewById(rootView, id);
      if (existingSection == null) {
        break missingId;
      }

      id = AppResources.id.icon_background;
      View iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = AppResources.id.sync_icon;
      ImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncIcon == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root class fails here with
      // ClassCastException.
      return new DialogSyncSummaryBinding((LinearLayout) rootView, addedList, addedSection,
          btnClose, emptySection, existingList, existingSection, iconBackground, syncIcon, title,
          titleText);
    }
    // Resolves the failing numeric ID into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
