package com.galvelix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvelix.data.IMLogX;
import com.galvelix.service.LongConnectService;

/**
 * Target of LongConnectService's 60 s alarm. Starting the service again sends the next heartbeat
 * and sets the next alarm, so the heartbeat repeats.
 */
public class HeartbeatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IMLogX.d("HeartbeatReceiver", "onReceive() called with: intent = [" + intent + "]");
        LongConnectService.start(context);
    }
}
