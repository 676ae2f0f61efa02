/*
 * Checks the profile-photo path twice. First it goes through the edit sheet, the picker result,
 * the processing sheet and the upload, then it calls ImagePickerHelper directly on tiny bitmaps
 * whose expected pixels can be worked out by hand. Native graphics mode makes getPixels,
 * setPixels, compress and decode do real pixel work. The end-to-end test registers and logs in a
 * random user, then checks the session, the users row and the uploaded image itself.
 */
package com.telteza.beyondmart

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.telteza.beyondmart.AccountTestSupport.context
import com.telteza.beyondmart.AccountTestSupport.randomPhone
import com.telteza.beyondmart.AccountTestSupport.registerVerifiedUser
import com.telteza.beyondmart.AccountTestSupport.session
import com.telteza.beyondmart.AccountTestSupport.userColumn
import com.telteza.beyondmart.AccountTestSupport.waitUntil
import com.telteza.beyondmart.utils.ImagePickerHelper
import com.telteza.beyondmart.utils.ImagePickerHelper.FilterType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import kotlin.math.abs

/** Edit profile with a new photo and the image rules it rests on, with real pixels. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountPhotoTest {

    /**
     * Fills pixel index i with color(i % w, i / w), so the lambda receives x and y.
     */
    private fun bitmap(w: Int, h: Int, color: (Int, Int) -> Int) =
        Bitmap.createBitmap(IntArray(w * h) { color(it % w, it / w) }, w, h, Bitmap.Config.ARGB_8888)

    /**
     * Allows a difference of 2 between channels, which absorbs rounding and JPEG loss.
     */
    private fun gray(c: Int) = abs(Color.red(c) - Color.green(c)) <= 2 && abs(Color.green(c) - Color.blue(c)) <= 2

    @Test
    fun editProfilePicksFiltersCropsUploadsThePhotoAndUpdatesTheUser() {
        val phone = randomPhone()
        registerVerifiedUser(phone, "secret1", "Photo User")
        runBlocking { assertTrue(SupabaseAccountClient.loginUser(phone, "secret1", context)) }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val fm = profile.supportFragmentManager

        profile.findViewById<View>(R.id.fab_edit).performClick()
        waitUntil { fm.findFragmentByTag("edit_profile")?.view != null }
        val edit = fm.findFragmentByTag("edit_profile")!!.requireView()
        edit.findViewById<EditText>(R.id.etUsername).setText("Photo User 2")
        // Tapping the photo starts a get-content request for a result, which the test answers
        // itself.
        edit.findViewById<View>(R.id.image).performClick()

        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val file = File(context.cacheDir, "picked.png")
        // Writes a 40×30 PNG, red for x below 20 and blue from 20 on, to the cache and returns it
        // as the picked file.
        file.outputStream().use { bitmap(40, 30) { x, _ -> if (x < 20) Color.RED else Color.BLUE }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        // The processing sheet binds its buttons after loading the image, so the wait is for a
        // click listener and not just the view.
        waitUntil { fm.findFragmentByTag("ImageProcessingBottomSheet")?.view?.findViewById<View>(R.id.btnFilterGrayscale)?.hasOnClickListeners() == true }
        val processing = fm.findFragmentByTag("ImageProcessingBottomSheet")!!.requireView()
        processing.findViewById<View>(R.id.btnFilterGrayscale).performClick()
        processing.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { ShadowToast.showedToast("تم حفظ الصورة") }

        edit.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { ShadowToast.showedToast("تم تحديث الملف الشخصي بنجاح") }

        val photo = session().getString("user_photo", "")!!
        // The public URL continues with the phone, an underscore and a suffix, so only the prefix
        // is fixed.
        assertTrue(photo, photo.startsWith("${SupabaseClientResturants.SUPABASE_URL}/storage/v1/object/public/profile_images/${phone}_"))
        assertEquals(photo, userColumn(phone, "photo"))
        assertEquals("Photo User 2", userColumn(phone, "name"))
        val uploaded = URL(photo).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The round crop of a 40×30 image is its centred 30×30 square, taken from x 5 to 34.
        assertEquals(30, uploaded.width)
        assertEquals(30, uploaded.height)
        // x 8 and x 22 lie in the red and blue halves of the crop. Both reading gray shows the
        // filter reached the upload.
        assertTrue(gray(uploaded.getPixel(8, 15)) && gray(uploaded.getPixel(22, 15)))
    }

    @Test
    fun filtersChangeThePixelsAsNamedAndLeaveTheSourceAlone() {
        val source = bitmap(2, 1) { x, _ -> if (x == 0) Color.rgb(200, 40, 10) else Color.rgb(10, 100, 240) }
        val grayed = ImagePickerHelper.applyFilter(source, FilterType.GRAYSCALE)
        assertTrue(gray(grayed.getPixel(0, 0)) && gray(grayed.getPixel(1, 0)))
        // Confirms the source pixel is unchanged after filtering.
        assertEquals(Color.rgb(200, 40, 10), source.getPixel(0, 0))

        assertEquals(Color.rgb(55, 215, 245), ImagePickerHelper.applyFilter(source, FilterType.INVERT).getPixel(0, 0))
        assertEquals(Color.rgb(240, 80, 50), ImagePickerHelper.applyFilter(source, FilterType.BRIGHTNESS).getPixel(0, 0))
        // For (10, 100, 240), warm gives red 12 and blue 204, while cool gives red 9 and blue 288,
        // clamped to 255.
        val warm = ImagePickerHelper.applyFilter(source, FilterType.WARM).getPixel(1, 0)
        val cool = ImagePickerHelper.applyFilter(source, FilterType.COOL).getPixel(1, 0)
        assertTrue(Color.red(warm) > Color.red(cool) && Color.blue(warm) < Color.blue(cool))
        val blurred = ImagePickerHelper.applyFilter(source, FilterType.BLUR)
        // In a 2×1 image the radius-2 window covers both pixels, so both get the same average.
        assertEquals(blurred.getPixel(0, 0), blurred.getPixel(1, 0))
        assertEquals(source.getPixel(1, 0), ImagePickerHelper.applyFilter(source, FilterType.NONE).getPixel(1, 0))
    }

    @Test
    fun roundCropKeepsTheCentredSquareWithTransparentCorners() {
        // The crop keeps source x 5 to 14, so cropped x 3 reads source x 8 (red) and cropped x 6
        // reads source x 11 (green).
        val round = ImagePickerHelper.getCircularBitmap(bitmap(20, 10) { x, _ -> if (x < 10) Color.RED else Color.GREEN })
        assertEquals(10, round.width)
        assertEquals(10, round.height)
        // Corners (0, 0) and (9, 9) lie 40.5 squared units from the centre at 4.5, beyond the
        // squared radius of 25.
        assertEquals(0, Color.alpha(round.getPixel(0, 0)))
        assertEquals(0, Color.alpha(round.getPixel(9, 9)))
        assertEquals(Color.RED, round.getPixel(3, 5))
        assertEquals(Color.GREEN, round.getPixel(6, 5))
    }
}
