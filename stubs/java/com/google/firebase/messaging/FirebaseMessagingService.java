package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging (it needs Google Play services and Google's server): the
 * service that push messages and new tokens are handed to.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override public IBinder onBind(Intent intent) { return null; }
}
