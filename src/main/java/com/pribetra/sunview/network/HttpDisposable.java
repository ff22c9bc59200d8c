/*
 * Base RxJava observer for HTTP calls that passes each emitted value to success and each failure
 * to error with a code. The code is 3001 when the device has no usable network and 0 otherwise.
 * Subclasses supply only those two callbacks.
 */
package com.pribetra.sunview.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.pribetra.sunview.base.MyApplication;

import io.reactivex.observers.DisposableObserver;

public abstract class HttpDisposable<T> extends DisposableObserver<T> {

    @Override
    protected void onStart() {
    }

    @Override
    public void onNext(T t) {
        success(t);
    }

    public abstract void success(T value);

    @Override
    public void onError(Throwable e) {
        // A null application context makes the check report no network, so such failures also get
        // 3001.
        if (!isNetworkAvailable(MyApplication.getContext())) {
            error(e, 3001);
            return;
        }
        error(e,0);
    }

    public abstract void error(Throwable e, int errorCode);

    @Override
    public void onComplete() {
    }

    public boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        // getActiveNetwork and the validated capability exist only from API 23, so older systems
        // rely on the connected-or-connecting test alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return isNetworkConnected(context) && isNetworkValidated(context);
        else
            return isNetworkConnected(context);
    }

    private boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting also counts as connected here.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    private boolean isNetworkValidated(Context context) {
        if (context == null)
            return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        Network network = connectivityManager.getActiveNetwork();
        if (network == null)
            return false;

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        // The system sets VALIDATED only after the network has been checked to reach the internet,
        // so a joined Wi-Fi with no internet access counts as unavailable.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }


}
