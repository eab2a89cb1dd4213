package com.quanorix.commoncore.core;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.CommandBus;
import unnamed.MainThreadScheduler;
import unnamed.HandlerCommands;
import unnamed.Task;

public class FirebaseInstanceIdListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Posted to the main thread so the command bus gets the new token there.
        MainThreadScheduler.getInstance().runOnMainThread(new Task() {
            @Override
            public void run() {
                CommandBus.send(HandlerCommands.PUSH_TOKEN_CHANGED, FirebaseInstanceId.getInstance().getToken());
            }
        });
    }
}
