/*
 * Builds a navigation drawer inside a given DrawerLayout and fills its header from the session
 * returned by SupabaseAccountClient.getSession. setupDrawer inflates the view, calls
 * refreshUserUI, wires buttons that start other activities, then writes the header fields again
 * from a fresh session read. The logout button clears the session and re-runs refreshUserUI on the
 * same view, so the header switches to the guest state in place. A separate path stores a theme
 * name in shared preferences, dims the content, recreates the activity and fades the content back
 * in using main-thread delays.
 */
package com.telteza.beyondmart

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView

object DrawerHelper {

    /* -------------------------------------------------------
     * 🔵 1) إعداد الدرج العلوي (Toolbar Drawer)
     * ------------------------------------------------------- */

    fun setupDrawer(activity: AppCompatActivity, drawerLayout: DrawerLayout) {
        // Passing drawerLayout as parent with attachToRoot false lets the inflater build
        // DrawerLayout layout params, and addView then attaches the view. The cast throws
        // ClassCastException if the root of drawer_layout is not a NavigationView.
        val navView = LayoutInflater.from(activity).inflate(R.layout.drawer_layout, drawerLayout, false) as NavigationView
        drawerLayout.addView(navView)
        // refreshUserUI fills the header before any listener exists. The block below repeats most
        // of its writes, but with an empty photo it leaves the avatar as refreshUserUI set it.
        refreshUserUI(activity, navView)

        navView.findViewById<Button>(R.id.favorite_btn)?.setOnClickListener { v -> openFavorite(activity, v) }
        navView.findViewById<Button>(R.id.homedrawer)?.setOnClickListener { v -> openHome(activity, v) }
        // Unlike the ?. lookups around it, btnLogin and logoutBtn are used directly, so
        // drawer_layout must contain both IDs or setup fails here.
        val btnLogin = navView.findViewById<Button>(R.id.btnLogin)
        btnLogin.setOnClickListener { v -> openAccount(activity, v) }
        navView.findViewById<Button>(R.id.Accountdrawer)?.setOnClickListener { v -> openProfile(activity, v) }
        navView.findViewById<Button>(R.id.myorders)?.setOnClickListener { v -> openOrderHistory(activity, v) }

        val logoutBtn = navView.findViewById<Button>(R.id.logoutdrawer)

        // The same navView is passed on, so logout refreshes this header without recreating the
        // activity.
        logoutBtn.setOnClickListener { v->
            logoutAndRefresh(activity, navView, logoutBtn)
        }

        val verifyBadge = navView.findViewById<TextView>(R.id.verifyBadge)

        // The session is read once here, and the verify listener below captures the phone from
        // this read.
        val session = SupabaseAccountClient.getSession(activity)

        val imgAvatar = navView.findViewById<ImageView>(R.id.imageView)
        val userName = navView.findViewById<TextView>(R.id.user)
        val emailView = navView.findViewById<TextView>(R.id.nav_header_email)
        val userNumber = navView.findViewById<TextView>(R.id.phone)

        if (session != null) {
            userName.text = session.name
            userNumber.text = session.phone  // ⬅️ هنا عرض رقم المستخدم
            emailView.text = session.email

            logoutBtn.visibility = View.VISIBLE
            btnLogin.visibility = View.GONE
            verifyBadge.visibility = View.VISIBLE

            if (session.photo.isNotEmpty()) {
                Glide.with(activity).load(session.photo).into(imgAvatar)
            }

            if (session.is_verified) {
                verifyBadge.text = "✔ حساب موثّق"
                verifyBadge.setBackgroundResource(R.drawable.badge_verified)
                verifyBadge.setOnClickListener(null)
            } else {
                verifyBadge.text = "⚠ لم يتم تأكيد الحساب"
                verifyBadge.setBackgroundResource(R.drawable.badge_unverified)
                verifyBadge.setOnClickListener { v ->
                    val intent = Intent(activity, VerifyActivity::class.java).putExtra("phone", session.phone)
                    activity.startActivity(intent)
                }
            }

        } else {
            btnLogin.visibility = View.VISIBLE
            logoutBtn.visibility = View.GONE
            verifyBadge.visibility = View.GONE

            // No session shows this toast every time setupDrawer runs.
            Toast.makeText(
                activity,
                "يرجى تسجيل الدخول ليتم تحديث الصفحة",
                Toast.LENGTH_LONG
            ).show()
        }

        // The avatar opens ProfileActivity whether or not a session exists.
        imgAvatar.setOnClickListener { v ->
            activity.startActivity(Intent(activity, ProfileActivity::class.java))
        }
    }


    data class ThemeModel(val name: String, val primary: String, val variant: String, val secondary: String)

    /**
     * Each open helper starts one activity with an explicit Intent, stacked on top of the current
     * activity.
     */
    private fun openFavorite(activity: AppCompatActivity, view: View) {
        activity.startActivity(Intent(activity, ActivityFavorite::class.java))
    }

    private fun openHome(activity: AppCompatActivity, view: View) {
        activity.startActivity(Intent(activity, ActivityHome::class.java))
    }

    private fun openAccount(activity: AppCompatActivity, view: View) {
        activity.startActivity(Intent(activity, Account::class.java))
    }

    private fun openProfile(activity: AppCompatActivity, view: View) {
        activity.startActivity(Intent(activity, ProfileActivity::class.java))
    }


    private fun openOrderHistory(activity: AppCompatActivity, view: View) {
        activity.startActivity(Intent(activity, ActivityUserOrderHistory::class.java))
    }


    /**
     * Logout runs only when a session exists, otherwise a toast is shown. After logoutUser,
     * refreshUserUI reads the session again and, once it is null, shows the guest state.
     */
    private fun logoutAndRefresh(activity: AppCompatActivity, navView: NavigationView, logoutBtn: View) {
        if (SupabaseAccountClient.getSession(activity) != null) {
            SupabaseAccountClient.logoutUser(activity)
            Toast.makeText(activity, "تم تسجيل الخروج", Toast.LENGTH_SHORT).show()
            refreshUserUI(activity, navView)
        } else {
            Toast.makeText(activity, "لم يتم تسجيل الدخول", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every header view is set in both branches, so repeated calls leave no stale values from an
     * earlier state, for example after logout or after a switch to another account.
     */
    private fun refreshUserUI(activity: AppCompatActivity, navView: NavigationView) {
        val btnLogin = navView.findViewById<Button>(R.id.btnLogin)
        val logoutBtn = navView.findViewById<Button>(R.id.logoutdrawer)
        val verifyBadge = navView.findViewById<TextView>(R.id.verifyBadge)
        val imgAvatar = navView.findViewById<ImageView>(R.id.imageView)
        val userName = navView.findViewById<TextView>(R.id.user)
        val emailView = navView.findViewById<TextView>(R.id.nav_header_email)
        val userNumber = navView.findViewById<TextView>(R.id.phone)

        val session = SupabaseAccountClient.getSession(activity)

        if (session != null) {
            // جلب الاسم والرقم من الكاش
            userName.text = session.name
            userNumber.text = session.phone   // ⬅️ هنا عرض رقم المستخدم
            // The elvis operator shows an empty string when the session has no email.
            emailView.text = session.email ?: ""

            // الأزرار
            logoutBtn.visibility = View.VISIBLE
            btnLogin.visibility = View.GONE
            verifyBadge.visibility = View.VISIBLE

            // عرض صورة البروفايل إذا موجودة
            if (session.photo.isNotEmpty()) {
                Glide.with(activity)
                    .load(session.photo)
                    .into(imgAvatar)
            } else {
                // Resetting to ic_profile replaces any photo that Glide loaded on an earlier call.
                imgAvatar.setImageResource(R.drawable.ic_profile)
            }

            // حالة الحساب
            if (session.is_verified) {
                verifyBadge.text = "✔ حساب موثّق"
                verifyBadge.setBackgroundResource(R.drawable.badge_verified)
                // Clearing the listener stops a badge that is now verified from still opening
                // VerifyActivity through a listener set while it was unverified.
                verifyBadge.setOnClickListener(null)
            } else {
                verifyBadge.text = "⚠ لم يتم تأكيد الحساب"
                verifyBadge.setBackgroundResource(R.drawable.badge_unverified)
                // setOnClickListener replaces the previous listener, so repeated refreshes never
                // stack handlers.
                verifyBadge.setOnClickListener { v ->
                    val intent = Intent(activity, VerifyActivity::class.java).putExtra("phone", session.phone)
                    activity.startActivity(intent)
                }
            }

        } else {
            // إذا ليس مسجل دخول
            userName.text = "زائر"
            userNumber.text = ""
            emailView.text = ""
            imgAvatar.setImageResource(R.drawable.ic_profile)

            btnLogin.visibility = View.VISIBLE
            logoutBtn.visibility = View.GONE
            verifyBadge.visibility = View.GONE
        }
    }

    /**
     * The fade-in is posted 100 ms after recreate on the view passed in.
     */
    private fun recreateActivity(activity: Activity, contentView: View) {
        activity.recreate()
        Handler(Looper.getMainLooper())
            .postDelayed({
                fadeInView(contentView)
            }, 100)
    }

    /**
     * apply updates the preferences in memory at once and writes to disk in the background.
     * Timeline: the alpha dims from 1 to 0.7 over 0–200 ms, recreate runs at 300 ms, and the fade
     * starts at about 400 ms and ends at about 700 ms.
     */
    private fun saveThemeAndRestart(activity: Activity, theme: String) {
        activity.getSharedPreferences("AppSettings", Context.MODE_PRIVATE)
            .edit()
            .putString("app_theme", theme)
            .apply()
        val contentView = activity.window.decorView.findViewById<View>(android.R.id.content)
        // Dim the content briefly before the activity is recreated
        val anim = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0.7f)
        anim.duration = 200
        anim.start()
        Handler(Looper.getMainLooper()).postDelayed({
            recreateActivity(activity, contentView)
        }, 300)
    }

    private fun fadeInView(view: View) {
        // The fade starts at 0.7 to match the end value of the dimming animation in
        // saveThemeAndRestart.
        val anim = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 1f)
        anim.duration = 300
        anim.start()
    }
}
