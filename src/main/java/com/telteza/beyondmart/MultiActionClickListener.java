/*
 * Lets one click listener class serve many screens and adapters: order tracking, search boxes,
 * favorites, home, category, meal and restaurant lists, the drawer, profile, themes and quick
 * actions. The constructor stores a mode and two untyped objects, and onClick casts both to the
 * types the selected handler declares before passing them with the clicked view. Each creator must
 * pair a mode with objects of exactly those types, or the cast throws ClassCastException when the
 * user taps.
 */
package com.telteza.beyondmart;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

/**
 * Click listener whose mode selects the handler that receives target and argument.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Picks the case in onClick and is fixed for the listener's life.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * The payload parameter is stored in argument. Types are checked only by the casts in onClick,
     * so a mismatch surfaces at click time.
     */
    public MultiActionClickListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.argument = payload;
    }

    @Override
    public void onClick(View v) {
        // Values 0 to 28 each name one case, while 29 and every other value, including negatives,
        // reach specialcategoryAdapter.handleCategoryClick, so a new handler needs its own case
        // before default.
        switch (mode) {
            case 0:
                // Mode 0 pairs the order tracking sheet with a Captain for the call-driver
                // handler.
                OrderTrackingBottomSheet$loadcapininfor$1$1.onCallDriverClick(
                        (OrderTrackingBottomSheet) target, (Captain) argument, v);
                break;
            case 1:
                // Modes 1, 5 and 22 share one pattern for search submission: the EditText is the
                // target and the screen is the argument.
                ActivityCategoryResturants.onSearchSubmitClick(
                        (EditText) target, (ActivityCategoryResturants) argument, v);
                break;
            case 2:
                ActivityFavorite.FavoriteMealsAdapter.MealViewHolder.onMealCardClick(
                        (ActivityFavorite.FavoriteMealsAdapter) target,
                        (MealWithRestaurant) argument, v);
                break;
            case 3:
                // Mode 3 targets the ActivityFavorite itself, while mode 2, also from favorites,
                // targets the FavoriteMealsAdapter.
                ActivityFavorite.FavoriteRestaurantsAdapter.ViewHolder.onRestaurantCardClick(
                        (ActivityFavorite) target,
                        (PopularRestaurant) argument, v);
                break;
            case 4:
                // Modes 4, 6, 7, 8 and 24 carry a String argument beside their screen or adapter.
                ActivityHome.openCategoryDetails(
                        (ActivityHome) target, (String) argument, v);
                break;
            case 5:
                ActivityHome.onSearchSubmit(
                        (EditText) target, (ActivityHome) argument, v);
                break;
            case 6:
                AdapterCategories.handleCategoryClick(
                        (AdapterCategories) target, (String) argument, v);
                break;
            case 7:
                AdapterFeaturedCategories.handleCategoryClick(
                        (AdapterFeaturedCategories) target, (String) argument, v);
                break;
            case 8:
                AdapterFilter.handleCategoryClick(
                        (AdapterFilter) target, (String) argument, v);
                break;
            case 9:
                AdapterGroupedMeals.MealViewHolder.onItemClick(
                        (AdapterGroupedMeals) target,
                        (MealWithRestaurant) argument, v);
                break;
            case 10:
                AdapterMainSections.onSectionClicked(
                        (AdapterMainSections) target,
                        (MainSection) argument, v);
                break;
            case 11:
                AdapterMeals.onMealItemClick(
                        (AdapterMeals) target,
                        (MealWithRestaurant) argument, v);
                break;
            case 12:
                AdapterRestaurant.handleRestaurantClick(
                        (AdapterRestaurant) target,
                        (PopularRestaurant) argument, v);
                break;
            case 13:
                AdapterSearch.handleItemClick(
                        (AdapterSearch) target,
                        (MealWithRestaurant) argument, v);
                break;
            case 14:
                AdapterSpecial.openMeal(
                        (AdapterSpecial) target,
                        (MealWithRestaurant) argument, v);
                break;
            case 15:
                // Mode 15 is the only meal case whose target is a view holder,
                // AdapterSpecial3.MealViewHolder, rather than an adapter.
                AdapterSpecial3.onMealItemClick(
                        (AdapterSpecial3.MealViewHolder) target,
                        (MealWithRestaurant) argument, v);
                break;
            case 16:
                AdapterSpecialallitems.onMealItemClick(
                        (AdapterSpecialallitems) target,
                        (MealWithRestaurant) argument, v);
                break;
            case 17:
                AdapterSpecialsecondary.invokeMealClick(
                        (AdapterSpecialsecondary) target,
                        (MealWithRestaurant) argument, v);
                break;
            case 18:
                // Mode 18 reverses the usual order: the String is the target and the activity is
                // the argument.
                CategoryDetailsActivity.onCategoryItemClick(
                        (String) target, (CategoryDetailsActivity) argument, v);
                break;
            case 19:
                // Mode 19 and the default branch both take a category argument, each with a
                // different adapter.
                CategoryDetailsAdapter.selectCategory(
                        (CategoryDetailsAdapter) target,
                        (category) argument, v);
                break;
            case 20:
                DrawerHelper.logoutAndRefresh(
                        (AppCompatActivity) target,
                        (NavigationView) argument, v);
                break;
            case 21:
                IconListAdapter.onIconClicked(
                        (IconListAdapter) target,
                        (IconItem) argument, v);
                break;
            case 22:
                MarketActivity.onSearchButtonClick(
                        (EditText) target, (MarketActivity) argument, v);
                break;
            case 23:
                // Mode 23 pairs the sheet with a LinearLayout for onDefaultChipClick.
                MealBottomSheet.onDefaultChipClick(
                        (MealBottomSheet) target, (LinearLayout) argument, v);
                break;
            case 24:
                ProfileActivity.onSocialButtonClicked(
                        (ProfileActivity) target, (String) argument, v);
                break;
            case 25:
                QuickActionsAdapter.forwardActionClick(
                        (QuickActionsAdapter) target,
                        (QuickAction) argument, v);
                break;
            case 26:
                ThemeAdapter.notifyThemeSelected(
                        (ThemeAdapter) target,
                        (DrawerHelper.ThemeModel) argument, v);
                break;
            case 27:
                // Modes 27 and 28 share one UnifiedSearchAdapter and differ only in whether the
                // argument is a restaurant or a meal search result.
                UnifiedSearchAdapter.dispatchRestaurantClick(
                        (UnifiedSearchAdapter) target,
                        (SupabaseClientMeals.SearchResult.RestaurantResult) argument, v);
                break;
            case 28:
                UnifiedSearchAdapter.dispatchMealClick(
                        (UnifiedSearchAdapter) target,
                        (SupabaseClientMeals.SearchResult.MealResult) argument, v);
                break;
            default:
                specialcategoryAdapter.handleCategoryClick(
                        (specialcategoryAdapter) target,
                        (category) argument, v);
                break;
        }
    }

}
