// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging),
// a Google push service that can't be had here: a plain Service whose onNewToken the stand-in
// FirebaseMessaging calls when it makes the device's token. No push messages arrive.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with a newly made registration token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hands a new token to this (app-declared) service, created outside the system for it. */
    void dispatchNewToken(Context context, String token) {
        attachBaseContext(context);
        onNewToken(token);
    }
}
