/*
 * Lets one View.OnClickListener class serve seven click sites. Each site stores up to three
 * objects and a kind number. onClick casts the objects back to the types that kind expects and
 * calls a handler on the owning class with them and the clicked view. Kind and argument types must
 * match exactly, because a mismatch throws ClassCastException only when the view is clicked.
 */
package com.telteza.beyondmart

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.telteza.beyondmart.utils.ImagePickerHelper
import dialogs.ContactDialog
import kotlin.jvm.internal.Ref

// Shared click listener that forwards to one of several handlers, chosen by kind.
class DispatchClickListener(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kinds 0 to 5 each pick a fixed handler; any other value, not only 6, falls through to
        // MealBottomSheet's related-unit handler.
        when (kind) {
            0 -> { val bs = arg0 as ImageProcessingBottomSheet; val ft = arg1 as ImagePickerHelper.FilterType; val orig = arg2 as Bitmap; ImageProcessingBottomSheetFilterClick.onFilterClick(bs, ft, orig, v) }
            1 -> { val order = arg0 as Order; val items = arg1 as List<*>; val adapter = arg2 as AdapterOrderUser1; AdapterOrderUser1.handleDetailsClick(order, items, adapter, v) }
            2 -> { val act = arg0 as CategoryDetailsActivity; val iv = arg1 as ImageView; val tv = arg2 as TextView; CategoryDetailsActivity.onCategoryImageClick(act, iv, tv, v) }
            3 -> { val act = arg0 as ChatContactsActivity; val et = arg1 as EditText; val dialog = arg2 as ContactDialog; ChatContactsActivity.onAddContactConfirmClick(act, et, dialog, v) }
            // The launcher's type argument is erased at runtime, so this cast only checks for
            // ActivityResultLauncher, which is why the warning is suppressed.
            4 -> { val dialog = arg0 as Dialog; val act = arg1 as Activity; @Suppress("UNCHECKED_CAST") val launcher = arg2 as ActivityResultLauncher<Intent>; LocationManagerHelper.onManualButtonClick(dialog, act, launcher, v) }
            5 -> { val facRef = arg0 as Ref.BooleanRef; val fm = arg1 as Set<*>; val sp = arg2 as MealBottomSheet; MealBottomSheet.onFavoriteClick(facRef, fm, sp, v) }
            else -> { val sp = arg0 as MealBottomSheet; val parent = arg1 as LinearLayout; val unit = arg2 as MealWithRestaurant; MealBottomSheet.onRelatedUnitClick(sp, parent, unit, v) }
        }
    }
}
