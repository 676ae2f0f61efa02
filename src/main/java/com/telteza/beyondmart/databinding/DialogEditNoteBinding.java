/*
 * Binds the edit-note dialog layout: two action buttons, a text input and a ScrollView. Both
 * inflate overloads build the tree from AppResources.layout.dialog_edit_note and defer to bind.
 * bind looks up the four views, throws if any is absent, and otherwise wraps them with the
 * LinearLayout root in a holder whose fields are final.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogEditNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextInputEditText editNoteText;

  @NonNull
  public final ScrollView scrollView;

  private DialogEditNoteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSave,
      @NonNull TextInputEditText editNoteText, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.editNoteText = editNoteText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving it to the caller to decide where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_edit_note, parent, false);
    // Requires a non-null parent when attachToParent is true; attaching here keeps root as the
    // inflated view that is passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNoteBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the shared error path after this block can name it. The
    // order is btnCancel, btnSave, editNoteText, scrollView, so a layout lacking both btnSave and
    // scrollView reports btnSave.
    missingId: {
      id = AppResources.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = AppResources.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = AppResources.id.editNoteText;
      TextInputEditText editNoteText = ViewBindings.findChildViewById(rootView, id);
      if (editNoteText == null) {
        break missingId;
      }

      id = AppResources.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must be a LinearLayout or this cast throws.
      return new DialogEditNoteBinding((LinearLayout) rootView, btnCancel, btnSave, editNoteText,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
