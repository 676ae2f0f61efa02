/*
 * Shows the logged-in user's profile and routes its buttons to sheets, other screens, external
 * links and logout. onCreate loads the session into user; with no session it shows a
 * non-cancelable login prompt and returns before any other view is wired. Edits flow back through
 * onEditButtonClicked, which saves the session and redraws with showUser. The companion handlers
 * receive the activity explicitly and read its private user, so they depend on onCreate having set
 * it.
 */
package com.telteza.beyondmart

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The session user's profile: details, quick actions, the help/about/terms/privacy sheets, social links,
 * edit (EditProfileBottomSheet) and log out. Without a session it asks the user to log in.
 */
class ProfileActivity : AppCompatActivity() {

    /**
     * Null when there is no session; after each profile edit it is replaced from the stored
     * session.
     */
    private var user: SupabaseAccountClient.User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile)

        user = SupabaseAccountClient.getSession(this)
        if (user == null) {
            // setCancelable(false) leaves the two buttons as the only way out; listener indices 0
            // and 1 go to the positive and negative choices.
            AlertDialog.Builder(this)
                .setTitle("تسجيل الدخول مطلوب")
                .setMessage("يجب تسجيل الدخول لعرض الملف الشخصي")
                .setPositiveButton("تسجيل الدخول", ProfileDialogClickListener(this, 0))
                .setNegativeButton("إلغاء", ProfileDialogClickListener(this, 1))
                .setCancelable(false)
                .show()
            // Returning here leaves the buttons, list and fields unbound, so nothing else can run
            // against a null user.
            return
        }
        showUser()

        // Both listeners carry this activity and an index: 0 for the edit button and 1 for the
        // verification badge.
        findViewById<View>(R.id.fab_edit).setOnClickListener(ProfileClickListener(this, 0))
        findViewById<View>(R.id.user_title).setOnClickListener(ProfileClickListener(this, 1))
        findViewById<View>(R.id.help_btn).setOnClickListener {
            HelpBottomSheetFragment().show(supportFragmentManager, "help")
        }
        findViewById<View>(R.id.about_btn).setOnClickListener {
            AboutBottomSheetFragment().show(supportFragmentManager, "about")
        }
        findViewById<View>(R.id.terms).setOnClickListener {
            TermsConditionsBottomSheetFragment().show(supportFragmentManager, "terms")
        }
        findViewById<View>(R.id.policy).setOnClickListener {
            PrivacyPolicyBottomSheetFragment().show(supportFragmentManager, "privacy")
        }
        findViewById<View>(R.id.logout_btn).setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage("هل تريد تسجيل الخروج؟")
                .setPositiveButton("تسجيل الخروج", ProfileDialogClickListener(this, 2))
                .setNegativeButton("إلغاء", null)
                .show()
        }
        // Each social button opens a fixed site URL from the companion constants.
        findViewById<View>(R.id.facebook_btn).setOnClickListener { onSocialButtonClicked(this, FACEBOOK_URL, it) }
        findViewById<View>(R.id.instagram_btn).setOnClickListener { onSocialButtonClicked(this, INSTAGRAM_URL, it) }
        findViewById<View>(R.id.whatsappButton).setOnClickListener { onSocialButtonClicked(this, WHATSAPP_URL, it) }

        val actions = listOf(
            QuickAction(1, "طلباتي", R.drawable.ic_shop, "orders"),
            QuickAction(2, "المفضلة", R.drawable.favorite, "favorites"),
            QuickAction(3, "الرئيسية", R.drawable.ic_home, "home"),
        )
        // Three columns hold the three actions in a single row; the adapter reports a tapped
        // action to runMenuAction.
        findViewById<RecyclerView>(R.id.quick_actions_grid).apply {
            layoutManager = GridLayoutManager(this@ProfileActivity, 3)
            adapter = QuickActionsAdapter(actions) { runMenuAction(it) }
        }
    }

    private fun showUser() {
        // A null email or gov shows as blank text, and an empty photo falls back to ic_profile.
        val u = user ?: return
        findViewById<TextView>(R.id.user_name).text = u.name
        findViewById<TextView>(R.id.name_field).text = u.name
        findViewById<TextView>(R.id.phone_field).text = u.phone
        findViewById<TextView>(R.id.email_field).text = u.email ?: ""
        findViewById<TextView>(R.id.location_field).text = u.gov ?: ""
        findViewById<TextView>(R.id.user_title).apply {
            text = if (u.is_verified) "✔ حساب موثّق" else "⚠ لم يتم تأكيد الحساب"
            setBackgroundResource(if (u.is_verified) R.drawable.badge_verified else R.drawable.badge_unverified)
        }
        val image = findViewById<ImageView>(R.id.profile_image)
        if (u.photo.isNotEmpty()) Glide.with(this).load(u.photo).placeholder(R.drawable.ic_profile).into(image)
        else image.setImageResource(R.drawable.ic_profile)
    }

    private fun runMenuAction(action: QuickAction) {
        // The screen is picked by actionType; any value other than orders or favorites, such as
        // home, opens ActivityHome.
        val target = when (action.actionType) {
            "orders" -> ActivityUserOrderHistory::class.java
            "favorites" -> ActivityFavorite::class.java
            else -> ActivityHome::class.java
        }
        startActivity(Intent(this, target))
    }

    companion object {
        private const val FACEBOOK_URL = "https://www.facebook.com/"
        private const val INSTAGRAM_URL = "https://www.instagram.com/"
        private const val WHATSAPP_URL = "https://wa.me/"

        @JvmStatic
        fun onEditButtonClicked(activity: ProfileActivity, view: View) {
            val user = activity.user ?: return
            EditProfileBottomSheet.newInstance(user).apply {
                setOnProfileUpdatedListener { updated ->
                    SupabaseAccountClient.saveSession(activity, updated.copy(role = user.role))
                    activity.user = SupabaseAccountClient.getSession(activity)
                    activity.showUser()
                }
            }.show(activity.supportFragmentManager, "edit_profile")
        }

        @JvmStatic
        fun onVerificationBadgeClicked(activity: ProfileActivity, view: View) {
            val user = activity.user ?: return
            // Only an unverified user is sent to verification, with the phone as an extra; a tap
            // on a verified badge does nothing.
            if (!user.is_verified) {
                activity.startActivity(Intent(activity, VerifyActivity::class.java).putExtra("phone", user.phone))
            }
        }

        @JvmStatic
        fun onLoginRequiredConfirmed(activity: ProfileActivity, dialog: DialogInterface, which: Int) {
            activity.startActivity(Intent(activity, Account::class.java))
            // Finishing removes the profile from the back stack, so Back from the login screen
            // does not return here.
            activity.finish()
        }

        @JvmStatic
        fun onLoginRequiredCancelled(activity: ProfileActivity, dialog: DialogInterface, which: Int) = activity.finish()

        @JvmStatic
        fun onLogoutConfirmed(activity: ProfileActivity, dialog: DialogInterface, which: Int) {
            // The session is cleared before the login screen opens and the profile finishes.
            SupabaseAccountClient.logoutUser(activity)
            Toast.makeText(activity, "تم تسجيل الخروج", Toast.LENGTH_SHORT).show()
            activity.startActivity(Intent(activity, Account::class.java))
            activity.finish()
        }

        @JvmStatic
        fun onSocialButtonClicked(activity: ProfileActivity, url: String, view: View) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Toast.makeText(activity, "لا يوجد تطبيق لفتح الرابط", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
