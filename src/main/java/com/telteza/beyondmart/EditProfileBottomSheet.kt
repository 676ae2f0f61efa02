/*
 * Shows a bottom sheet where the user edits their name, email, phone, governorate and profile
 * photo, starting from the `User` passed in through `newInstance`. `onViewCreated` reads that user
 * from the arguments, wires up the views, fills the fields and sets the click handlers. A new
 * photo goes from the picker launcher to `processSelectedImage`, which fixes its orientation on
 * IO, then to `openImageProcessing`, which hands a copy to `ImageProcessingBottomSheet` and stores
 * the circular result in `selectedBitmap`. On save, `validateInputs` gates `updateProfile`. That
 * method uploads `selectedBitmap` if one is set, sends the profile through
 * `SupabaseAccountClient`, and on success passes a rebuilt `User` to the registered listener
 * before dismissing.
 */
package com.telteza.beyondmart

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import base.BaseBottomSheetFragment
import com.telteza.beyondmart.SupabaseAccountClient.User
import com.telteza.beyondmart.utils.ImagePickerHelper
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditProfileBottomSheet : BaseBottomSheetFragment() {

    private lateinit var imgbtn: ImageButton
    private lateinit var image: ImageView
    private lateinit var etUsername: EditText
    private lateinit var etEmail: EditText
    private lateinit var etPhoneNumber: EditText
    private lateinit var govSpinner: Spinner
    private lateinit var btnSave: Button
    private lateinit var btnCancel: Button
    private lateinit var loadingAnimation: com.airbnb.lottie.LottieAnimationView

    /**
     * Read from the arguments in `onViewCreated`. It supplies the id, the `is_verified` flag and
     * the fallback photo URL that `updateProfile` sends or copies into the rebuilt user.
     */
    private var originalUser: User? = null
    /**
     * Called only after a successful update. It runs before the `isAdded` check, so it fires even
     * if the sheet has been detached by then.
     */
    private var onProfileUpdatedListener: ((User) -> Unit)? = null

    // Image handling
    private var selectedBitmap: Bitmap? = null

    // Activity Result Launcher for Image Picker
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // A successful pick delivers the image as the result intent's data URI. A null URI
                // is dropped without any message.
                Activity.RESULT_OK -> {
                    val uri: Uri? = result.data?.data
                    uri?.let { processSelectedImage(it) }
                }
                // Result code 64 shows the `extra.error` string from the intent, or a fallback
                // text. Every other result code, such as a cancelled pick, falls through and does
                // nothing.
                64 -> {
                    Toast.makeText(
                        requireContext(),
                        result.data?.getStringExtra("extra.error") ?: "Unknown Error!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    companion object {
        /**
         * Stores the user under the "user" key, which `onViewCreated` reads back with the same
         * key, so the two must stay in sync.
         */
        fun newInstance(user: User): EditProfileBottomSheet {
            val fragment = EditProfileBottomSheet()
            val args = Bundle()
            args.putParcelable("user", user)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_edit_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        // The safe cast `as?` makes both a missing argument and a value of another type come out
        // as null.
        originalUser = arguments?.getParcelable<Parcelable>("user") as? User

        // Returning right after `dismiss` keeps the setup calls below from running with no user to
        // show.
        if (originalUser == null) {
            Toast.makeText(requireContext(), "لم يتم العثور على بيانات المستخدم", Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }

        // `setupSpinner` must run before `loadUserData`, because `setSelection` needs the adapter
        // and its items to already be in place.
        setupUI()
        setupSpinner()
        loadUserData()
        setupClickListeners()
    }

    /**
     * Every view field is `lateinit`, so this must run before any other method touches them.
     * Otherwise Kotlin throws `UninitializedPropertyAccessException`.
     */
    private fun initViews(view: View) {
        image = view.findViewById(R.id.image)
        imgbtn = view.findViewById(R.id.imgbtn)
        etUsername = view.findViewById(R.id.etUsername)
        etEmail = view.findViewById(R.id.etEmail)
        etPhoneNumber = view.findViewById(R.id.etPhoneNumber)
        govSpinner = view.findViewById(R.id.govSpinner)
        btnSave = view.findViewById(R.id.btnSave)
        btnCancel = view.findViewById(R.id.btnCancel)
        loadingAnimation = view.findViewById(R.id.loadingAnimation)
    }

    private fun setupUI() {
        // تعيين ارتفاع الـ BottomSheet ليصبح أكبر بقليل
        val dialog = dialog
        dialog?.window?.let { window ->
            val displayMetrics = resources.displayMetrics
            // Example: on a 2000-pixel-tall screen, the window gets 1700 pixels of height and the
            // full width.
            val height = (displayMetrics.heightPixels * 0.85).toInt() // 85% من ارتفاع الشاشة
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        }
    }

    private fun setupSpinner() {
        // `loadUserData` looks up the saved governorate in this same array, so the spinner
        // position and the lookup index always match.
        val govArray = resources.getStringArray(R.array.syrian_provinces)
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.item_simple_spinner_text,
            govArray
        )
        adapter.setDropDownViewResource(R.layout.item_simple_spinner_text)
        govSpinner.adapter = adapter
    }

    private fun loadUserData() {
        originalUser?.let { user ->
            etUsername.setText(user.name)
            etEmail.setText(user.email ?: "")
            etPhoneNumber.setText(user.phone)

            // تحميل المحافظة
            val govIndex = resources.getStringArray(R.array.syrian_provinces)
                .indexOfFirst { it == user.gov }
            // `indexOfFirst` returns -1 when the stored governorate text is not in the array, for
            // example after a spelling change. In that case the spinner keeps its default first
            // item.
            if (govIndex != -1) {
                govSpinner.setSelection(govIndex)
            }

            // تحميل الصورة باستخدام Glide
            if (user.photo.isNotEmpty()) {
                // Runs only for a non-empty photo URL. With no photo, the `ImageView` keeps
                // whatever image the layout gives it.
                Glide.with(requireContext())
                    .load(user.photo)
                    .placeholder(R.drawable.ic_profile)
                    .circleCrop()
                    .into(image)
            }
        }
    }

    private fun setupClickListeners() {
        // The button reopens the editor on the bitmap already chosen. Only when nothing has been
        // chosen does it start a fresh pick.
        imgbtn.setOnClickListener {
            // 🔄 إذا يوجد صورة مختارة، افتح مباشرة محرر الصورة
            if (selectedBitmap != null) {
                openImageProcessing()
            } else {
                // لا يوجد صورة مختارة، اختر صورة جديدة
                pickImage()
            }
        }

        // النقر على ImageView يفتح اختيار الصورة
        image.setOnClickListener {
            // Tapping the picture always starts a new pick. The current `selectedBitmap` stays
            // until a new image has loaded.
            pickImage()
        }

        btnSave.setOnClickListener {
            // `updateProfile` runs only when every check passes. Otherwise the errors are shown
            // and nothing is sent.
            if (validateInputs()) {
                updateProfile()
            }
        }

        btnCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun openImageProcessing() {
        selectedBitmap?.let { originalBitmap ->
            // CRITICAL: ننشئ نسخة Mutable للمعالجة
            val config = originalBitmap.config ?: android.graphics.Bitmap.Config.ARGB_8888
            // The editor works on this separate copy, so `selectedBitmap` is not touched until a
            // result or a cancel comes back.
            val mutableBitmap = originalBitmap.copy(config, true) // true = mutable

            try {
                val fragment = ImageProcessingBottomSheet.newInstance(mutableBitmap)

                fragment.setImageProcessingListener(object : ImageProcessingBottomSheet.ImageProcessingListener {
                        // The previous selection is recycled, and the edited image is cropped to a
                        // circle. That circular bitmap is what `updateProfile` later saves and
                        // uploads.
                        override fun onImageProcessed(processedBitmap: Bitmap) {
                            // تحرير الصورة المختارة السابقة
                            selectedBitmap?.recycle()
                            
                            // استخدام ImagePickerHelper لتطبيق القص الدائري
                            val circularBitmap = ImagePickerHelper.getCircularBitmap(processedBitmap)
                            
                            selectedBitmap = circularBitmap
                            image.setImageBitmap(circularBitmap)

                            Toast.makeText(requireContext(), "تم حفظ الصورة", Toast.LENGTH_SHORT).show()
                        }

                        // On cancel, only the copy is recycled, and `selectedBitmap` stays as the
                        // current selection.
                        override fun onImageProcessingCancelled() {
                            // إذا تم الإلغاء، نحذف النسخة الجديدة فقط
                            mutableBitmap.recycle()
                        }
                    })

                // The editor is shown through the parent's fragment manager, so it sits beside
                // this sheet rather than inside it.
                fragment.show(parentFragmentManager, "ImageProcessingBottomSheet")

            } catch (e: Exception) {
                // If the sheet can't be opened, just apply the circular crop
                val circularBitmap = ImagePickerHelper.getCircularBitmap(originalBitmap)
                // When the editor cannot be shown, the unedited selection is still cropped to a
                // circle, so the upload has the same shape either way.
                selectedBitmap = circularBitmap
                image.setImageBitmap(circularBitmap)
            }
        }
    }

    private fun validateInputs(): Boolean {
        val username = etUsername.text.toString().trim()
        val email = etEmail.text.toString().trim()
        val phone = etPhoneNumber.text.toString().trim()
        // The governorate is checked by its displayed text, not by its position, which is why the
        // placeholder labels below are compared as strings.
        val governorateText = govSpinner.selectedItem.toString()

        // All problems are collected first, so the user sees every one of them in a single toast.
        val errors = mutableListOf<String>()

        // Validate username
        if (username.isEmpty()) {
            errors.add("الاسم مطلوب")
        } else if (username.length < 2) {
            errors.add("الاسم يجب أن يكون على الأقل حرفين")
        }

        // Validate email
        if (email.isNotEmpty() && !isValidEmail(email)) {
            errors.add("صيغة البريد الإلكتروني غير صالحة")
        }

        // Validate phone
        if (phone.isEmpty()) {
            errors.add("رقم الهاتف مطلوب")
        } else if (!isValidPhoneNumber(phone)) {
            errors.add("رقم الهاتف غير صالح")
        }

        // Validate governorate
        if (governorateText == "اختر المحافظة" || governorateText == "Select Governorate" || governorateText.isEmpty()) {
            errors.add("يرجى اختيار المحافظة")
        }

        if (errors.isNotEmpty()) {
            showValidationErrors(errors)
            return false
        }

        return true
    }

    private fun showValidationErrors(errors: List<String>) {
        // One error is shown on its own. Two or more get a header line and then one bulleted line
        // per error.
        val message = if (errors.size == 1) {
            errors[0]
        } else {
            "يوجد الأخطاء التالية:\n• ${errors.joinToString("\n• ")}"
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun isValidEmail(email: String): Boolean {
        val emailPattern = android.util.Patterns.EMAIL_ADDRESS
        return emailPattern.matcher(email).matches()
    }

    private fun isValidPhoneNumber(phone: String): Boolean {
        // All non-digits are stripped before counting. Example: "+963 912-345-678" becomes
        // "963912345678", which has 12 digits and falls inside the 7 to 15 range, so it passes.
        val cleanPhone = phone.replace("[^0-9]".toRegex(), "")
        return cleanPhone.length >= 7 && cleanPhone.length <= 15
    }

    /**
     * اختيار صورة باستخدام مكتبة ImagePicker
     */
    private fun pickImage() {
        // Allows camera or gallery, forces a square crop and limits the result size. The intent
        // goes through `imagePickerLauncher`, so the outcome arrives in its callback.
        ImagePicker.with(this)
            .provider(ImageProvider.BOTH)
            .crop(1f, 1f)
            .compress(1024)
            .maxResultSize(1080, 1080)
            .createIntent { intent ->
                imagePickerLauncher.launch(intent)
            }
    }

    private fun processSelectedImage(uri: Uri) {
        // Decoding and orientation correction run on the IO dispatcher. The view and
        // `selectedBitmap` are only touched after switching to Main.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // ✅ تحميل الصورة مع تصحيح الاتجاه تلقائياً
                val processedBitmap = ImagePickerHelper.correctImageOrientation(requireContext(), uri)

                withContext(Dispatchers.Main) {
                    if (processedBitmap != null) {
                        // `selectedBitmap` must be set first, because `openImageProcessing` reads
                        // it and does nothing when it is null.
                        selectedBitmap = processedBitmap
                        image.setImageBitmap(processedBitmap)

                        // 🔄 فتح ImageProcessingBottomSheet تلقائياً
                        openImageProcessing()

                    } else {
                        // A null decode result keeps the earlier selection and only shows a
                        // message.
                        Toast.makeText(requireContext(), "فشل في تحميل الصورة", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "خطأ: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun updateProfile() {
        // Save stays disabled while the request runs, to block repeated submits. Each failure path
        // turns it back on.
        btnSave.isEnabled = false
        loadingAnimation.visibility = View.VISIBLE
        DebugLogger.d("EDIT_PROFILE", "=== بدء عملية تحديث الملف الشخصي ===")
        DebugLogger.d("EDIT_PROFILE", "User ID: ${originalUser?.id}")
        DebugLogger.d("EDIT_PROFILE", "Email: ${etEmail.text}")
        DebugLogger.d("EDIT_PROFILE", "Phone: ${etPhoneNumber.text}")

        // The field values are read inside the coroutine, so they reflect whatever is in the
        // fields when it starts.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val username = etUsername.text.toString().trim()
                val email = etEmail.text.toString().trim()
                val phone = etPhoneNumber.text.toString().trim()
                val governorate = govSpinner.selectedItem.toString()

                DebugLogger.d("EDIT_PROFILE", "البيانات المدخلة:")
                DebugLogger.d("EDIT_PROFILE", "- الاسم: $username")
                DebugLogger.d("EDIT_PROFILE", "- البريد: $email")
                DebugLogger.d("EDIT_PROFILE", "- الهاتف: $phone")
                DebugLogger.d("EDIT_PROFILE", "- المحافظة: $governorate")

                // Starts as the current photo URL and is replaced only by a successful upload.
                // With no new image, the old URL is sent again.
                var imagePath = originalUser?.photo ?: ""

                DebugLogger.d("EDIT_PROFILE", "الصورة الحالية: $imagePath")

                // رفع الصورة الجديدة إن وجدت
                selectedBitmap?.let { bitmap ->
                    DebugLogger.d("EDIT_PROFILE", "يوجد صورة جديدة لرفعها")
                    try {
                        // Example: phone "0912345678" with a timestamp of 1234 gives
                        // "0912345678_1234.jpg".
                        val fileName = "${phone}_${System.currentTimeMillis()}.jpg"
                        val savedFile = ImagePickerHelper.saveBitmap(requireContext(), bitmap, fileName)
                        DebugLogger.d("EDIT_PROFILE", "تم حفظ الصورة محلياً: ${savedFile.path}")

                        // The value returned by the upload becomes the photo value sent in the
                        // profile update.
                        imagePath = SupabaseAccountClient.uploadUserImageToSupabase(fileName, savedFile)
                        DebugLogger.d("EDIT_PROFILE", "تم رفع الصورة بنجاح، الرابط الجديد: $imagePath")
                    } catch (e: Exception) {
                        DebugLogger.e("EDIT_PROFILE", "❌ فشل رفع الصورة", e)
                        withContext(Dispatchers.Main) {
                            if (!isAdded) return@withContext
                            loadingAnimation.visibility = View.GONE
                            btnSave.isEnabled = true
                            Toast.makeText(requireContext(), "فشل رفع الصورة: ${e.message}", Toast.LENGTH_SHORT).show()
                        }
                        // A failed upload ends the whole coroutine, so the profile fields are not
                        // sent either.
                        return@launch
                    }
                } ?: run {
                    DebugLogger.d("EDIT_PROFILE", "لا يوجد صورة جديدة - استخدام الصورة الحالية")
                }

                DebugLogger.d("EDIT_PROFILE", "=== استدعاء تحديث الملف في Supabase ===")
                // Falls back to id 0 if no original user is held.
                val success = SupabaseAccountClient.updateUserProfileInSupabase(
                    originalUser?.id ?: 0,
                    username,
                    email,
                    phone,
                    governorate,
                    imagePath
                )
                // `success` decides which branch runs below: close the sheet, or re-enable Save
                // for another try.
                DebugLogger.d("EDIT_PROFILE", "نتيجة التحديث: $success")

                withContext(Dispatchers.Main) {
                    loadingAnimation.visibility = View.GONE

                    if (success) {
                        DebugLogger.d("EDIT_PROFILE", "✅ تم تحديث الملف الشخصي بنجاح")

                        // The updated user is built from the submitted values, not read back from
                        // the server. Only `is_verified` is copied over from the original.
                        val updatedUser = User(
                            id = originalUser?.id ?: 0,
                            name = username,
                            email = email,
                            phone = phone,
                            gov = governorate,
                            photo = imagePath,
                            is_verified = originalUser?.is_verified ?: false
                        )

                        onProfileUpdatedListener?.invoke(updatedUser)
                        if (!isAdded) return@withContext
                        Toast.makeText(requireContext(), "تم تحديث الملف الشخصي بنجاح", Toast.LENGTH_SHORT).show()
                        dismiss()
                    } else {
                        DebugLogger.e("EDIT_PROFILE", "❌ فشل في تحديث الملف الشخصي")
                        // Save is re-enabled before the `isAdded` check, so the button comes back
                        // even when the toast is skipped.
                        btnSave.isEnabled = true
                        if (!isAdded) return@withContext
                        Toast.makeText(requireContext(), "فشل في تحديث الملف الشخصي", Toast.LENGTH_SHORT).show()
                    }
                }

            } catch (e: Exception) {
                // Catches any other exception, including one thrown by the profile update call,
                // and restores the loading animation and the Save button.
                DebugLogger.e("EDIT_PROFILE", "❌ استثناء عام أثناء التحديث", e)
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    loadingAnimation.visibility = View.GONE
                    btnSave.isEnabled = true
                    Toast.makeText(requireContext(), "خطأ: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Must be set before Save succeeds, or the updated user is produced and never delivered to
     * anyone.
     */
    fun setOnProfileUpdatedListener(listener: (User) -> Unit) {
        this.onProfileUpdatedListener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        // تنظيف الـ Bitmap عند إغلاق الـ BottomSheet
        selectedBitmap?.recycle()
    }
}
