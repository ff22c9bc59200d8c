/*
 * Receives Firebase Cloud Messaging callbacks and only logs them: the raw intent extras, the title
 * and body of messages that carry a notification part, and each newly issued token, which is not
 * stored here.
 */
package com.pribetra.sunview.push;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pribetra.sunview.logger.Log2;

//谷歌推送监听
public class SumViewFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Log2.i("Push_Tag","谷歌推送 onMessageReceived: handleIntent,extras: "+intent.getExtras().toString());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages have no notification part and are not logged.
        if(remoteMessage!=null&&remoteMessage.getNotification()!=null){
            Log2.i("Push_Tag","谷歌推送 onMessageReceived: "+remoteMessage.getNotification().getTitle()+" , "+remoteMessage.getNotification().getBody());
        }
    }

    /**
     * 若请求更新 Token，则将会回调此方法
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log2.i("Push_Tag","谷歌推送 onNewToken: "+s);
    }

}
