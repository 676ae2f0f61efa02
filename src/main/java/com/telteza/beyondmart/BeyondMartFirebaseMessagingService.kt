/*
 * Receives Firebase Cloud Messaging callbacks and, after the base handling, passes each incoming
 * message and each new registration token to FirebasePushManager with the application context.
 */
package com.telteza.beyondmart

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class BeyondMartFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        FirebasePushManager.handleRemoteMessage(applicationContext, message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FirebasePushManager.handleNewToken(applicationContext, token)
    }
}
