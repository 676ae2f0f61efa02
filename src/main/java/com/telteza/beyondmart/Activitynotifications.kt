/*
 * Declares an activity that has no layout or behaviour of its own.
 */
package com.telteza.beyondmart

import androidx.appcompat.app.AppCompatActivity

class Activitynotifications : AppCompatActivity()
