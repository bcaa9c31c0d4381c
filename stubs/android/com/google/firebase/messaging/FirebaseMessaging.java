// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging),
// a Google push service that can't be had here. getToken() gives the device's registration token:
// made once on the device (random), kept in SharedPreferences; when it is made, the app's
// FirebaseMessagingService (the manifest's service for com.google.firebase.MESSAGING_EVENT) gets onNewToken.
package com.google.firebase.messaging;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(currentApplication());
        }
        return instance;
    }

    /** The registration token of this device, made on first use. */
    public Task<String> getToken() {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(token());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private String token() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
            notifyNewToken(token);
        }
        return token;
    }

    private void notifyNewToken(String token) throws Exception {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        for (ResolveInfo info : services) {
            Object service = Class.forName(info.serviceInfo.name).newInstance();
            if (service instanceof FirebaseMessagingService) {
                ((FirebaseMessagingService) service).dispatchNewToken(context, token);
            }
        }
    }

    /** The app's Application (Firebase finds it on its own, without a Context from the caller). */
    private static Context currentApplication() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getApplicationContext();
        } catch (Exception e) {
            throw new IllegalStateException("FirebaseMessaging: no application", e);
        }
    }
}
