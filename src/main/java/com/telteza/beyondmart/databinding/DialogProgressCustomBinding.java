/*
 * Binds the four child views of the dialog_progress_custom layout (a ProgressBar, an ImageView and
 * two TextViews) to non-null fields on an instance whose root is a LinearLayout. Either inflate
 * method creates the view tree and passes its root to bind. bind looks up progress_bar,
 * progress_icon, progress_message and progress_title in that order. It builds the binding only
 * when all four exist, and otherwise it throws a NullPointerException that names the first one
 * missing.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class DialogProgressCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final TextView progressTitle;

  /**
   * Private, so every instance comes from bind with all four views already checked for null.
   */
  private DialogProgressCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ImageView progressIcon,
      @NonNull TextView progressMessage, @NonNull TextView progressTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressIcon = progressIcon;
    this.progressMessage = progressMessage;
    this.progressTitle = progressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching; the caller adds getRoot to a view tree later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built from it; a true
    // attachToParent requires a non-null parent for the addView call below.
    View root = inflater.inflate(AppResources.layout.dialog_progress_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The field names are camel-case forms of the underscored ids; for example, progressIcon is
    // found with the id progress_icon.
    missingId: {
      id = AppResources.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // If progress_icon is missing, the loop stops here and progress_message and progress_title
      // are never looked up, so only progress_icon appears in the error.
      id = AppResources.id.progress_icon;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = AppResources.id.progress_message;
      TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = AppResources.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogProgressCustomBinding((LinearLayout) rootView, progressBar, progressIcon,
          progressMessage, progressTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
