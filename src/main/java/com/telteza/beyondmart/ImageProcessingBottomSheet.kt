/*
 * Shows an image in a full-height bottom sheet, lets the user pick one of a row of filters, and
 * hands the filtered image to a listener on Save. newInstance puts the bitmap in a field and the
 * URI in the arguments. onViewCreated picks a source and sends it to setupWithBitmap. That method
 * keeps a mutable copy and fills each filter view with a filtered thumbnail. Tapping a thumbnail
 * sets currentFilter and filters the large preview. Save applies currentFilter to the copy again
 * on the IO dispatcher and reports the result. Heavy work runs on IO in lifecycleScope, and only
 * the Main dispatcher touches views.
 */
package com.telteza.beyondmart

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import com.telteza.beyondmart.utils.ImagePickerHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

class ImageProcessingBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set only by setupWithBitmap to a mutable copy of the loaded image. Save filters this field,
     * so while it is null Save reports failure.
     */
    private var originalBitmap: Bitmap? = null
    private var initialBitmap: Bitmap? = null
    /**
     * Changed only by thumbnail taps. With NONE, Save returns originalBitmap itself and applies no
     * filter.
     */
    private var currentFilter: ImagePickerHelper.FilterType = ImagePickerHelper.FilterType.NONE

    // معاينة  فقط مع المرشحات
    private lateinit var previewImage: ImageView
    /**
     * Both buttons are assigned in onViewCreated before setupClickListeners reads them. Any
     * earlier access throws.
     */
    private lateinit var btnSave: AppCompatButton
    private lateinit var btnCancel: AppCompatButton

    /**
     * onImageProcessed is called on the main thread just before dismiss.
     * onImageProcessingCancelled comes only from the Cancel button, not from any other way the
     * dialog closes.
     */
    interface ImageProcessingListener {
        fun onImageProcessed(processedBitmap: Bitmap)
        fun onImageProcessingCancelled()
    }

    /**
     * While this is null, Save and Cancel still dismiss the sheet, but no result is delivered.
     */
    private var listener: ImageProcessingListener? = null

    companion object {
        private const val ARG_URI = "uri"

        /**
         * An arguments Bundle is always created, even an empty one. The let block in onViewCreated
         * therefore runs for instances built here.
         */
        fun newInstance(bitmap: Bitmap? = null, uri: Uri? = null): ImageProcessingBottomSheet {
            return ImageProcessingBottomSheet().apply {
                // Held in a field rather than the fragment arguments, so it is not saved with the state.
                initialBitmap = bitmap
                arguments = Bundle().apply {
                    uri?.let { putParcelable(ARG_URI, it) }
                }
            }
        }
    }

    // تصغير الصورة إلى الحجم المطلوب مع الحفاظ على النسبة (للأداء)

        private fun createThumbnail(bitmap: Bitmap, sizePx: Int): Bitmap {
        // An image already within sizePx on both sides comes back as the same instance, not a
        // copy.
        if (bitmap.width <= sizePx && bitmap.height <= sizePx) return bitmap
        // The longer side is scaled to sizePx. For example, 4000x3000 with sizePx 160 gives a
        // ratio of 0.04, so the result is 160x120.
        val ratio = sizePx.toFloat() / max(bitmap.width, bitmap.height).toFloat()
        // Without the floor of 1, a very thin image such as 10000x20 would give a height of 0.32,
        // which becomes 0. createScaledBitmap rejects a zero size.
        val w = (bitmap.width * ratio).toInt().coerceAtLeast(1)
        val h = (bitmap.height * ratio).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, w, h, true)
    }

    // الصورة النهائية مع الفلتر المختار (بدون قص ولا دوران)

    private suspend fun getFinalProcessedBitmap(): Bitmap? {
        // Runs on IO and returns null when no image has been loaded.
        return withContext(Dispatchers.IO) {
            originalBitmap?.let { original ->
                var result = original

                // تطبيق الفلتر فقط

                if (currentFilter != ImagePickerHelper.FilterType.NONE) {
                    result = ImagePickerHelper.applyFilter(result, currentFilter)
                }

                result
            }
        }
    }

    private fun loadBitmapFromUri(uri: Uri) {
        // Decoding runs on IO. The null and exception branches both switch to Main, show a toast
        // and dismiss, so the sheet never stays open without an image.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val bitmap = ImagePickerHelper.correctImageOrientation(requireContext(), uri)

                withContext(Dispatchers.Main) {
                    if (bitmap != null) {
                        setupWithBitmap(bitmap)
                    } else {
                        Toast.makeText(requireContext(), "فشل في تحميل الصورة", Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "خطأ: ${e.message}", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            }
        }
    }
    private fun setupWithBitmap(bitmap: Bitmap) {
        // A bitmap with no reported config is copied as ARGB_8888. The preview shows the bitmap
        // that was passed in, not this copy.
        originalBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        previewImage.setImageBitmap(bitmap) // صورة الأصل في المعاينة

        //  معاينة  لكل زر فلتر (ومعاينة  لما يضغط

       populateFilterThumbnails(bitmap)
    }

    //  mapping بين IDs و الفلاتر

    private fun populateFilterThumbnails(sourceBitmap: Bitmap) {
        // Each entry links one thumbnail ImageView in dialog_image_processing to the filter it
        // shows and applies.
        val filterMap = mapOf(
            R.id.btnFilterOriginal to ImagePickerHelper.FilterType.NONE,
            R.id.btnFilterGrayscale to ImagePickerHelper.FilterType.GRAYSCALE,
            R.id.btnFilterSepia to ImagePickerHelper.FilterType.SEPIA,
            R.id.btnFilterVintage to ImagePickerHelper.FilterType.VINTAGE,
            R.id.btnFilterBrightness to ImagePickerHelper.FilterType.BRIGHTNESS,
            R.id.btnFilterContrast to ImagePickerHelper.FilterType.CONTRAST,
            R.id.btnFilterBlur to ImagePickerHelper.FilterType.BLUR,
            R.id.btnFilterSaturation to ImagePickerHelper.FilterType.SATURATION,
            R.id.btnFilterCool to ImagePickerHelper.FilterType.COOL,
            R.id.btnFilterWarm to ImagePickerHelper.FilterType.WARM,
            R.id.btnFilterHighContrast to ImagePickerHelper.FilterType.HIGH_CONTRAST,
            R.id.btnFilterInvert to ImagePickerHelper.FilterType.INVERT
        )

        for ((imageViewId, filterType) in filterMap) {
            // If the layout has no view for an ID, that filter is skipped without error.
            val iv = requireView().findViewById<ImageView?>(imageViewId) ?: continue
            // ضع placeholder صغير مؤقت
            iv.setImageResource(android.R.color.darker_gray)

            // كل شيء ثقيل على background
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // أعمل thumbnail صغير (160px على الأكبر) — هذا يخفف الحمل كثير
                    val thumb = createThumbnail(sourceBitmap, 160)
                    // طبّق الفلتر على التمبنيل فقط
                    val filteredThumb = if (filterType != ImagePickerHelper.FilterType.NONE) {
                        // Filters run on the 160px copy, not the full image, which keeps the
                        // preview thumbnails cheap.
                        ImagePickerHelper.applyFilter(thumb, filterType)
                    } else thumb

                    withContext(Dispatchers.Main) {
                        iv.setImageBitmap(filteredThumb)
                        // النقر على التمبنيل يطبّق الفلتر على المعاينة
                        iv.isClickable = true
                        // The click listener is attached only after the thumbnail is ready. Until
                        // then a tap does nothing.
                        iv.setOnClickListener {
                            // طبّق نفس الفلتر على صورة العمل (preview ضخمة) خارج UI
                            currentFilter = filterType
                            // Full-size filtering runs on sourceBitmap on IO. NONE shows the
                            // stored copy, and falls back to the source if no copy exists.
                            lifecycleScope.launch(Dispatchers.IO) {
                                val applied = if (filterType == ImagePickerHelper.FilterType.NONE) {
                                    originalBitmap ?: sourceBitmap
                                } else {
                                    ImagePickerHelper.applyFilter(sourceBitmap, filterType)
                                }
                                withContext(Dispatchers.Main) {
                                    previewImage.setImageBitmap(applied)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    private fun saveProcessedImage() {
        // If processing fails, the sheet stays open so the user can try again. Only success
        // dismisses it.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val finalBitmap = getFinalProcessedBitmap()

                withContext(Dispatchers.Main) {
                    if (finalBitmap != null) {
                        listener?.onImageProcessed(finalBitmap)
                        dismiss()
                    } else {
                        Toast.makeText(requireContext(), "لم يتم معالجة الصورة", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "خطأ في معالجة الصورة: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setupClickListeners() {
        btnSave.setOnClickListener { saveProcessedImage() }
        // Reports cancellation before dismissing, so the listener is told before the fragment goes
        // away.
        btnCancel.setOnClickListener {
            listener?.onImageProcessingCancelled()
            dismiss()
        }
    }

    // الحوار يملأ ارتفاع الشاشة ويبقى مفتوحاً بالكامل أثناء السحب

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When the dialog is shown, the sheet is made as tall as the display. It opens expanded
        // and skips the collapsed state.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                it.layoutParams.height = displayMetrics.heightPixels
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // As soon as a drag starts, the state is forced back to expanded. This
                        // stops the user from dragging the sheet down to close it.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_image_processing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // تهيئة العناصر من الـ layout
        previewImage = view.findViewById(R.id.previewImage)

        btnSave = view.findViewById(R.id.btnSave)
        btnCancel = view.findViewById(R.id.btnCancel)


        // With no arguments, no image is loaded and nothing else in this block runs.
        arguments?.let { args ->
            val bitmap = initialBitmap
            val uri = args.getParcelable<Uri>(ARG_URI)

            // A bitmap given to newInstance wins over a URI. With neither, nothing loads,
            // originalBitmap stays null and Save shows the failure toast.
            when {
                bitmap != null -> setupWithBitmap(bitmap)
                uri != null -> loadBitmapFromUri(uri)
            }
        }

        // The buttons are wired up even while a URI is still loading, so Save can be tapped before
        // originalBitmap is set.
        setupClickListeners()
    }


    /**
     * Call this before the user can tap Save or Cancel. Only the latest listener set here is kept.
     */
    fun setImageProcessingListener(listener: ImageProcessingListener) { this.listener = listener }
}
