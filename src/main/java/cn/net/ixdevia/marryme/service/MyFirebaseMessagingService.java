/*
 * Receives FCM registration tokens and stores each new token on the BaseUser singleton, using this
 * service as context.
 */
package cn.net.ixdevia.marryme.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import models.BaseUser;

/**
 * Fcm推送消息服务
 */
public class MyFirebaseMessagingService  extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        BaseUser.getInstance().setDevice_token(token,this);
    }
}
