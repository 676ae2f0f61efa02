/*
 * Binds the main activity's layout to typed fields, so callers reach each view without looking it
 * up again. A caller either inflates the layout through one of the inflate overloads, which end by
 * calling bind, or passes an already inflated root to bind directly. bind looks up every required
 * child by resource id in a fixed order. It builds the binding only when all of them are found,
 * and otherwise throws naming the first id that was missing. Every reference is final, so each
 * field points at the same view for the binding's whole lifetime.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telteza.beyondmart.AppResources;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The class is final and its constructor private, so instances come only from bind, directly or
 * through inflate. That route is what guarantees every field was actually found in the layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and handed out through getRoot, which returns it typed
   * as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers read views straight from these public final fields. None of them can be reassigned
   * after bind has built the binding.
   */
  @NonNull
  public final RecyclerView Spiceal2offers;

  @NonNull
  public final RecyclerView Spiceal3offers;

  @NonNull
  public final LinearLayout allContent1Section;

  @NonNull
  public final LinearLayout allContentSection;

  @NonNull
  public final RecyclerView allcontet;

  @NonNull
  public final RecyclerView allcontet1;

  @NonNull
  public final LinearLayout bestSellingSection;

  @NonNull
  public final Button btnRefreshGlobal;

  /**
   * This field is declared as TextView. Its lookup in bind assigns to a TextView local, so the
   * view with id btn_view_all must be a TextView or a subclass such as Button, or that assignment
   * throws ClassCastException.
   */
  @NonNull
  public final TextView btnViewAll;

  /**
   * Unlike carouselSection2, which is a LinearLayout, this field is a CardView. The view under
   * this id in the layout must be of that class for the same reason as any other field.
   */
  @NonNull
  public final CardView carouselSection1;

  @NonNull
  public final LinearLayout carouselSection2;

  @NonNull
  public final ViewPager carouselViewpager;

  @NonNull
  public final ViewPager carouselViewpager1;

  @NonNull
  public final ViewPager carouselViewpager2;

  @NonNull
  public final ImageView cartButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout emptyStateContainer;

  @NonNull
  public final LinearLayout globalEmptyState;

  @NonNull
  public final ImageView locationButton;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final LinearLayout mainSectionsSection;

  @NonNull
  public final LinearLayout mostRequestedSection;

  @NonNull
  public final RecyclerView nearbyRestaurantsRecyclerView;

  @NonNull
  public final LinearLayout nearbyRestaurantsSection;

  @NonNull
  public final RecyclerView popularMealsRecyclerView;

  @NonNull
  public final LinearLayout popularMealsSection;

  @NonNull
  public final RecyclerView popularSectionRecycler;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayout selectedForYouSection;

  @NonNull
  public final RecyclerView selectedforyou;

  /**
   * The five shimmer fields use ShimmerFrameLayout from the Facebook Shimmer library rather than a
   * platform class. The views with these ids must therefore be that library's type, or their
   * lookups fail with ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerCategories;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerSections;

  @NonNull
  public final ShimmerFrameLayout shimmerSections1;

  @NonNull
  public final ShimmerFrameLayout shimmerSubcategory;

  @NonNull
  public final RecyclerView subcategoryContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final RecyclerView typeRecyclerView;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView Spiceal2offers, @NonNull RecyclerView Spiceal3offers,
      @NonNull LinearLayout allContent1Section, @NonNull LinearLayout allContentSection,
      @NonNull RecyclerView allcontet, @NonNull RecyclerView allcontet1,
      @NonNull LinearLayout bestSellingSection, @NonNull Button btnRefreshGlobal,
      @NonNull TextView btnViewAll, @NonNull CardView carouselSection1,
      @NonNull LinearLayout carouselSection2, @NonNull ViewPager carouselViewpager,
      @NonNull ViewPager carouselViewpager1, @NonNull ViewPager carouselViewpager2,
      @NonNull ImageView cartButton, @NonNull FrameLayout container,
      @NonNull FrameLayout emptyStateContainer, @NonNull LinearLayout globalEmptyState,
      @NonNull ImageView locationButton, @NonNull TextView locationText,
      @NonNull LinearLayout mainSectionsSection, @NonNull LinearLayout mostRequestedSection,
      @NonNull RecyclerView nearbyRestaurantsRecyclerView,
      @NonNull LinearLayout nearbyRestaurantsSection,
      @NonNull RecyclerView popularMealsRecyclerView, @NonNull LinearLayout popularMealsSection,
      @NonNull RecyclerView popularSectionRecycler, @NonNull NestedScrollView scroll,
      @NonNull EditText searchBar, @NonNull ImageButton searchButton,
      @NonNull TextView sectionTitle, @NonNull LinearLayout selectedForYouSection,
      @NonNull RecyclerView selectedforyou, @NonNull ShimmerFrameLayout shimmerCategories,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull ShimmerFrameLayout shimmerSections,
      @NonNull ShimmerFrameLayout shimmerSections1, @NonNull ShimmerFrameLayout shimmerSubcategory,
      @NonNull RecyclerView subcategoryContainer, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull LinearLayout top, @NonNull LinearLayout topBar,
      @NonNull RecyclerView typeRecyclerView) {
    // These are plain assignments that touch no view, so building a binding has no visible effect
    // on the layout.
    this.rootView = rootView;
    this.Spiceal2offers = Spiceal2offers;
    this.Spiceal3offers = Spiceal3offers;
    this.allContent1Section = allContent1Section;
    this.allContentSection = allContentSection;
    this.allcontet = allcontet;
    this.allcontet1 = allcontet1;
    this.bestSellingSection = bestSellingSection;
    this.btnRefreshGlobal = btnRefreshGlobal;
    this.btnViewAll = btnViewAll;
    this.carouselSection1 = carouselSection1;
    this.carouselSection2 = carouselSection2;
    this.carouselViewpager = carouselViewpager;
    this.carouselViewpager1 = carouselViewpager1;
    this.carouselViewpager2 = carouselViewpager2;
    this.cartButton = cartButton;
    this.container = container;
    this.emptyStateContainer = emptyStateContainer;
    this.globalEmptyState = globalEmptyState;
    this.locationButton = locationButton;
    this.locationText = locationText;
    this.mainSectionsSection = mainSectionsSection;
    this.mostRequestedSection = mostRequestedSection;
    this.nearbyRestaurantsRecyclerView = nearbyRestaurantsRecyclerView;
    this.nearbyRestaurantsSection = nearbyRestaurantsSection;
    this.popularMealsRecyclerView = popularMealsRecyclerView;
    this.popularMealsSection = popularMealsSection;
    this.popularSectionRecycler = popularSectionRecycler;
    this.scroll = scroll;
    this.searchBar = searchBar;
    this.searchButton = searchButton;
    this.sectionTitle = sectionTitle;
    this.selectedForYouSection = selectedForYouSection;
    this.selectedforyou = selectedforyou;
    this.shimmerCategories = shimmerCategories;
    this.shimmerLayout = shimmerLayout;
    this.shimmerSections = shimmerSections;
    this.shimmerSections1 = shimmerSections1;
    this.shimmerSubcategory = shimmerSubcategory;
    this.subcategoryContainer = subcategoryContainer;
    this.swipeRefresh = swipeRefresh;
    this.top = top;
    this.topBar = topBar;
    this.typeRecyclerView = typeRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attaching. The root therefore gets no
    // layout parameters resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and adds the view afterwards. That way inflate
    // returns the layout's own root rather than the parent, which is the view bind must receive.
    // When a parent is given, it still supplies the LayoutParams for the root.
    View root = inflater.inflate(AppResources.layout.activity_main, parent, false);
    // Attaching dereferences parent, so a caller passing true must also pass a non-null parent.
    // addView with no index puts the root after any children parent already has.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads and callers that inflated the view themselves go through this one
    // method, so every path applies the same lookups and the same failure message.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, leaving its id in `id`.
    int id;
    // In this labeled block, each failed check breaks out to the lines after the block. The only
    // way out on success is the return at its end, so reaching the code after the block always
    // means some lookup returned null.
    missingId: {
      id = AppResources.id.Spiceal2offers;
      // ViewBindings.findChildViewById searches the views under rootView for the id and returns
      // null when none has it. Its generic result is cast to the local's declared type, so a view
      // of the wrong class throws ClassCastException here instead of returning null.
      RecyclerView Spiceal2offers = ViewBindings.findChildViewById(rootView, id);
      if (Spiceal2offers == null) {
        break missingId;
      }

      id = AppResources.id.Spiceal3offers;
      RecyclerView Spiceal3offers = ViewBindings.findChildViewById(rootView, id);
      if (Spiceal3offers == null) {
        break missingId;
      }

      id = AppResources.id.allContent1Section;
      LinearLayout allContent1Section = ViewBindings.findChildViewById(rootView, id);
      if (allContent1Section == null) {
        break missingId;
      }

      id = AppResources.id.allContentSection;
      LinearLayout allContentSection = ViewBindings.findChildViewById(rootView, id);
      if (allContentSection == null) {
        break missingId;
      }

      id = AppResources.id.allcontet;
      RecyclerView allcontet = ViewBindings.findChildViewById(rootView, id);
      if (allcontet == null) {
        break missingId;
      }

      id = AppResources.id.allcontet1;
      RecyclerView allcontet1 = ViewBindings.findChildViewById(rootView, id);
      if (allcontet1 == null) {
        break missingId;
      }

      id = AppResources.id.bestSellingSection;
      LinearLayout bestSellingSection = ViewBindings.findChildViewById(rootView, id);
      if (bestSellingSection == null) {
        break missingId;
      }

      id = AppResources.id.btnRefreshGlobal;
      Button btnRefreshGlobal = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshGlobal == null) {
        break missingId;
      }

      // The resource id uses underscores while the field uses camel case. The same mapping applies
      // to carousel_viewpager, carousel_viewpager1, carousel_viewpager2, popular_section_recycler
      // and section_title below. Renaming an id in the layout means renaming it in this lookup
      // too, or this class stops compiling.
      id = AppResources.id.btn_view_all;
      TextView btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = AppResources.id.carouselSection1;
      CardView carouselSection1 = ViewBindings.findChildViewById(rootView, id);
      if (carouselSection1 == null) {
        break missingId;
      }

      id = AppResources.id.carouselSection2;
      LinearLayout carouselSection2 = ViewBindings.findChildViewById(rootView, id);
      if (carouselSection2 == null) {
        break missingId;
      }

      // Three ViewPager lookups with the suffixes none, 1 and 2 fill carouselViewpager,
      // carouselViewpager1 and carouselViewpager2. Their relative order matters only for which id
      // a failure reports when more than one is absent.
      id = AppResources.id.carousel_viewpager;
      ViewPager carouselViewpager = ViewBindings.findChildViewById(rootView, id);
      if (carouselViewpager == null) {
        break missingId;
      }

      id = AppResources.id.carousel_viewpager1;
      ViewPager carouselViewpager1 = ViewBindings.findChildViewById(rootView, id);
      if (carouselViewpager1 == null) {
        break missingId;
      }

      id = AppResources.id.carousel_viewpager2;
      ViewPager carouselViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (carouselViewpager2 == null) {
        break missingId;
      }

      id = AppResources.id.cartButton;
      ImageView cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = AppResources.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.id.emptyStateContainer;
      FrameLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = AppResources.id.globalEmptyState;
      LinearLayout globalEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (globalEmptyState == null) {
        break missingId;
      }

      id = AppResources.id.locationButton;
      ImageView locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = AppResources.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = AppResources.id.mainSectionsSection;
      LinearLayout mainSectionsSection = ViewBindings.findChildViewById(rootView, id);
      if (mainSectionsSection == null) {
        break missingId;
      }

      id = AppResources.id.mostRequestedSection;
      LinearLayout mostRequestedSection = ViewBindings.findChildViewById(rootView, id);
      if (mostRequestedSection == null) {
        break missingId;
      }

      id = AppResources.id.nearbyRestaurantsRecyclerView;
      RecyclerView nearbyRestaurantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyRestaurantsRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.nearbyRestaurantsSection;
      LinearLayout nearbyRestaurantsSection = ViewBindings.findChildViewById(rootView, id);
      if (nearbyRestaurantsSection == null) {
        break missingId;
      }

      id = AppResources.id.popularMealsRecyclerView;
      RecyclerView popularMealsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (popularMealsRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.popularMealsSection;
      LinearLayout popularMealsSection = ViewBindings.findChildViewById(rootView, id);
      if (popularMealsSection == null) {
        break missingId;
      }

      id = AppResources.id.popular_section_recycler;
      RecyclerView popularSectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (popularSectionRecycler == null) {
        break missingId;
      }

      id = AppResources.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = AppResources.id.searchBar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = AppResources.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = AppResources.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = AppResources.id.selectedForYouSection;
      LinearLayout selectedForYouSection = ViewBindings.findChildViewById(rootView, id);
      if (selectedForYouSection == null) {
        break missingId;
      }

      // The ids selectedForYouSection and selectedforyou differ only in letter case. They are
      // separate resources, typed LinearLayout and RecyclerView respectively, so each must exist
      // in the layout on its own.
      id = AppResources.id.selectedforyou;
      RecyclerView selectedforyou = ViewBindings.findChildViewById(rootView, id);
      if (selectedforyou == null) {
        break missingId;
      }

      id = AppResources.id.shimmerCategories;
      ShimmerFrameLayout shimmerCategories = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCategories == null) {
        break missingId;
      }

      id = AppResources.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = AppResources.id.shimmerSections;
      ShimmerFrameLayout shimmerSections = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSections == null) {
        break missingId;
      }

      id = AppResources.id.shimmerSections1;
      ShimmerFrameLayout shimmerSections1 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSections1 == null) {
        break missingId;
      }

      id = AppResources.id.shimmerSubcategory;
      ShimmerFrameLayout shimmerSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubcategory == null) {
        break missingId;
      }

      id = AppResources.id.subcategoryContainer;
      RecyclerView subcategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryContainer == null) {
        break missingId;
      }

      id = AppResources.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = AppResources.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = AppResources.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means every earlier check has passed too, so
      // all the locals are non-null when the constructor runs.
      id = AppResources.id.typeRecyclerView;
      RecyclerView typeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (typeRecyclerView == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root itself. Because it comes after all
      // the child lookups, a missing child is reported before a wrong root type, and a
      // non-LinearLayout root with all children present throws ClassCastException here.
      return new ActivityMainBinding((LinearLayout) rootView, Spiceal2offers, Spiceal3offers,
          allContent1Section, allContentSection, allcontet, allcontet1, bestSellingSection,
          btnRefreshGlobal, btnViewAll, carouselSection1, carouselSection2, carouselViewpager,
          carouselViewpager1, carouselViewpager2, cartButton, container, emptyStateContainer,
          globalEmptyState, locationButton, locationText, mainSectionsSection, mostRequestedSection,
          nearbyRestaurantsRecyclerView, nearbyRestaurantsSection, popularMealsRecyclerView,
          popularMealsSection, popularSectionRecycler, scroll, searchBar, searchButton, sectionTitle,
          selectedForYouSection, selectedforyou, shimmerCategories, shimmerLayout, shimmerSections,
          shimmerSections1, shimmerSubcategory, subcategoryContainer, swipeRefresh, top, topBar,
          typeRecyclerView);
    }
    // This line is reached only after a break, and id still holds the resource id of the lookup
    // that failed. getResourceName turns that int into the package:type/entry form so the message
    // names the view. For example, if searchBar is absent but every earlier view exists, the
    // message carries the searchBar id's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id ends up in the message. Lookups after it never run, so any further
    // missing views are not listed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
