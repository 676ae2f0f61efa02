// Build-only placeholders, not app code: empty stand-ins for classes other areas bring (ActivityHome: home,
// issue 4; ActivityFavorite and ActivityUserOrderHistory: issue 7), so the account area compiles and its tests run alone. Delete each one when its real class lands.
package com.telteza.beyondmart

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

class ActivityHome : AppCompatActivity()
class ActivityFavorite : AppCompatActivity()
class ActivityUserOrderHistory : AppCompatActivity()
