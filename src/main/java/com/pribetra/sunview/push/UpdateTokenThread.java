/*
 * Runs a background loop that asks Firebase Messaging to delete the current registration token and
 * then fetch a new one, posting the token (or "error") to the default EventBus. Two volatile
 * flags, shared between the loop and the Firebase completion callbacks, coordinate this: one shows
 * whether a delete request is still pending, the other that a token arrived and the loop may stop.
 */
package com.pribetra.sunview.push;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;

public class UpdateTokenThread extends Thread{

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static UpdateTokenThread instance;
    public volatile boolean ifGetToken=false;
    /**
     * True when no delete request is pending; cleared before deleteToken, restored by its success
     * callback or after the extra wait.
     */
    public volatile boolean ifDeleteTokenCallBack=true;
    private UpdateTokenThread(){

    }

    public static UpdateTokenThread getInstance() {
        if (instance == null) {
            instance = new UpdateTokenThread();
        }
        return instance;
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Start a new delete-then-fetch only if no delete is pending and no token has
                // arrived yet.
                if(ifDeleteTokenCallBack && !ifGetToken) {
                    ifDeleteTokenCallBack=false;
                    FirebaseMessaging.getInstance().deleteToken()
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                public void onComplete(Task<Void> task) {
                                    // If the delete fails, the flag stays false, so the loop waits
                                    // the extra two minutes before retrying.
                                    if(task.isComplete() && task.isSuccessful()){
                                        ifDeleteTokenCallBack=true;
                                        FirebaseMessaging.getInstance().getToken()
                                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                                @Override
                                                public void onComplete(Task<String> task) {
                                        // A failed fetch leaves ifGetToken false, so a later pass
                                        // deletes and fetches again.
                                        if (!task.isSuccessful()) {
                                            EventBus.getDefault().post("error");
                                            return;
                                        }
                                                    String token = task.getResult();
                                                    Log.e("WebSocketClientService", "update_token::"+token);
                                                    EventBus.getDefault().post(token);
                                                    ifGetToken=true;
                                                }
                                            });
                                    }
                                }
                            });
                }
                sleep(1000*60);//重新获取token
                if (!ifDeleteTokenCallBack) {
                    sleep(1000*60*2);//删除回调未返回，再等待两分钟后重试
                    ifDeleteTokenCallBack=true;
                }
                // This runs only after the sleeps, so even a quick success ends the loop about a
                // minute later.
                if (ifGetToken) {
                    break;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
