package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheet the account and address sheets build on.
 */
open class BaseBottomSheetFragment : BottomSheetDialogFragment()
