package com.galvelix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMLogX;

/**
 * On a network change with a network up, brings the IM connection back: a closed socket is
 * reconnected (and handshakes on open), an open one that has not handshaken handshakes now.
 */
public class ConnectChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        IMLogX.d("ConnectChangeReceiver", "onReceive() action = [" + intent.getAction() + "], connected = [" + connected + "]");
        if (connected && ImClient.getInstance().getContext() != null) {
            ImClient.getInstance().loginHandshake();
        }
    }
}
