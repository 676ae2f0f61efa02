/*
 * Collects the fourteen required child views of the activity_chat_contacts layout into typed,
 * final fields, among them a SwipeRefreshLayout and a MaterialButton. The inflate overloads create
 * the view tree and delegate to bind, which is also callable on an already inflated root. bind
 * resolves each id in a fixed sequence and constructs the binding only when none is missing. A
 * missing id stops the sequence at once and throws a NullPointerException naming it.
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
import com.google.android.material.button.MaterialButton;

public final class ActivityChatContactsBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot; it holds the view given to bind after the cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public view fields hold non-null references on any instance, because the constructor is
   * reached only after all fourteen lookups succeed.
   */
  @NonNull
  public final ImageButton addContactButton;

  @NonNull
  public final TextView cancelSelection;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final ImageButton qrbutton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout selectedContactsLayout;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final ImageButton shortcutButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageButton syncButton;

  /**
   * Private so every instance passes through bind's checks first; the body only stores the
   * arguments.
   */
  private ActivityChatContactsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addContactButton, @NonNull TextView cancelSelection,
      @NonNull ImageView clearSearch, @NonNull MaterialButton deleteButton,
      @NonNull LinearLayout emptyStateView, @NonNull ImageButton qrbutton,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchEditText,
      @NonNull ImageView searchIcon, @NonNull LinearLayout selectedContactsLayout,
      @NonNull TextView selectedCount, @NonNull ImageButton shortcutButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageButton syncButton) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.cancelSelection = cancelSelection;
    this.clearSearch = clearSearch;
    this.deleteButton = deleteButton;
    this.emptyStateView = emptyStateView;
    this.qrbutton = qrbutton;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
    this.selectedContactsLayout = selectedContactsLayout;
    this.selectedCount = selectedCount;
    this.shortcutButton = shortcutButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.syncButton = syncButton;
  }

  /**
   * Returns the root that bind received; callers get the LinearLayout type without casting again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attaching off, so the result is a free-standing root with no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityChatContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false for attachToRoot makes the inflater create layout params
    // suited to parent but leaves the tree detached until the addView below.
    View root = inflater.inflate(AppResources.layout.activity_chat_contacts, parent, false);
    // parent must be non-null on this path; on the false path it may be null and serves only for
    // layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding for root whether or not it was attached, so fields point at the views
    // now in parent when attaching happened.
    return bind(root);
  }

  /**
   * Fails with an exception rather than returning a partial binding: rootView must contain every
   * required id and must itself be a LinearLayout.
   */
  @NonNull
  public static ActivityChatContactsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Because the sequence breaks at the first null, only one missing id is ever reported; with
      // deleteButton and qrbutton both absent, the message names deleteButton.
      id = AppResources.id.addContactButton;
      ImageButton addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

      id = AppResources.id.cancelSelection;
      TextView cancelSelection = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelection == null) {
        break missingId;
      }

      id = AppResources.id.clearSearch;
      ImageView clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = AppResources.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = AppResources.id.emptyStateView;
      LinearLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = AppResources.id.qrbutton;
      ImageButton qrbutton = ViewBindings.findChildViewById(rootView, id);
      if (qrbutton == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.searchEditText;
      // If the view with this id is not an EditText, the assignment throws a ClassCastException
      // instead of yielding null.
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = AppResources.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = AppResources.id.selectedContactsLayout;
      LinearLayout selectedContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactsLayout == null) {
        break missingId;
      }

      id = AppResources.id.selectedCount;
      TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      id = AppResources.id.shortcutButton;
      ImageButton shortcutButton = ViewBindings.findChildViewById(rootView, id);
      if (shortcutButton == null) {
        break missingId;
      }

      id = AppResources.id.swipeRefreshLayout;
      // This lookup is for a SwipeRefreshLayout, so a view with this id must be that class or a
      // subclass for the assignment to succeed.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = AppResources.id.syncButton;
      ImageButton syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast requires the layout's root
      // element to be a LinearLayout.
      return new ActivityChatContactsBinding((LinearLayout) rootView, addContactButton,
          cancelSelection, clearSearch, deleteButton, emptyStateView, qrbutton, recyclerView,
          searchEditText, searchIcon, selectedContactsLayout, selectedCount, shortcutButton,
          swipeRefreshLayout, syncButton);
    }
    // id here is the first id whose lookup returned null; getResourceName renders it as
    // package:type/entry and throws Resources.NotFoundException for an id absent from the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, the exception needs no declaration and reaches whoever called bind or
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
