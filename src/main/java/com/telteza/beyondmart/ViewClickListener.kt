/*
 * A single click listener that can drive several different click handlers. It stores five untyped
 * arguments and a case number, and on each click casts the arguments to the types the chosen
 * handler needs, then passes them along with the clicked view. Case 0 goes to the reset-password
 * confirm handler. Cases 1 to 5, and any other number, go to the favorite-toggle handler of a
 * different adapter. The caller must supply the arguments in the order and types that case
 * expects, because a mismatch fails only when the view is clicked.
 */
package com.telteza.beyondmart

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import kotlin.jvm.internal.Ref

/**
 * All five arguments are typed Any so one class can serve every case; nothing is checked when the
 * listener is built.
 */
class ViewClickListener(val first: Any, val second: Any, val third: Any, val fourth: Any, val fifth: Any, val case: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (case) {
            0 -> {
                // Each cast throws ClassCastException if the stored object has another type, and
                // the handler is then not called.
                val f = fifth as Dialog
                val c = second as EditText
                val d1 = third as Account
                Account.onResetPasswordConfirmClick(
                    first as EditText,
                    c,
                    d1,
                    fourth as Button, f, view
                )
            }
            // The Ref.BooleanRef is a mutable box, so a change the handler makes to it is seen by
            // anyone else holding the same reference.
            1 -> {
                AdapterGroupedMeals.MealViewHolder.toggleFavorite(
                    first as Ref.BooleanRef,
                    second as Set<*>,
                    third as MealWithRestaurant,
                    fourth as AdapterGroupedMeals.MealViewHolder,
                    fifth as AdapterGroupedMeals, view
                )
            }
            2 -> {
                AdapterMeals.onFavoriteClick(
                    first as Ref.BooleanRef,
                    second as Set<*>,
                    third as MealWithRestaurant,
                    fourth as AdapterMeals.MealViewHolder,
                    fifth as AdapterMeals, view
                )
            }
            3 -> {
                AdapterSearch.toggleFavorite(
                    first as Ref.BooleanRef,
                    second as Set<*>,
                    third as MealWithRestaurant,
                    fourth as AdapterSearch.SearchViewHolder,
                    fifth as AdapterSearch, view
                )
            }
            4 -> {
                AdapterSpecial.toggleFavorite(
                    first as Ref.BooleanRef,
                    second as Set<*>,
                    third as MealWithRestaurant,
                    fourth as AdapterSpecial.MealViewHolder,
                    fifth as AdapterSpecial, view
                )
            }
            5 -> {
                AdapterSpecialallitems.onFavoriteClick(
                    first as Ref.BooleanRef,
                    second as Set<*>,
                    third as MealWithRestaurant,
                    fourth as AdapterSpecialallitems.MealViewHolder,
                    fifth as AdapterSpecialallitems, view
                )
            }
            else -> {
                // Any case other than 0 to 5, including negative numbers, ends up here.
                AdapterSpecialsecondary.invokeFavoriteClick(
                    first as Ref.BooleanRef,
                    second as Set<*>,
                    third as MealWithRestaurant,
                    fourth as AdapterSpecialsecondary.MealViewHolder,
                    fifth as AdapterSpecialsecondary, view
                )
            }
        }
    }
}
