/*
 * Connects the item_category_button layout, whose root is itself the button, to code. bind does no
 * child lookups: it casts the root and stores it twice, so getRoot() and categoryButton return the
 * same Button.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telteza.beyondmart.AppResources;

public final class ItemCategoryButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button categoryButton;

  private ItemCategoryButtonBinding(@NonNull Button rootView, @NonNull Button categoryButton) {
    this.rootView = rootView;
    this.categoryButton = categoryButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the Button root as the returned view; attaching is done separately.
    View root = inflater.inflate(AppResources.layout.item_category_button, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryButtonBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else checks the argument, so a null root is rejected here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no missing-id path here; a root that is not a Button throws ClassCastException
    // instead.
    Button categoryButton = (Button) rootView;

    return new ItemCategoryButtonBinding((Button) rootView, categoryButton);
  }
}
