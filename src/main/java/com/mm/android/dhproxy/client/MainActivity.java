package com.mm.android.dhproxy.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.pribetra.sunview.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate to be called. Without it the framework throws when the
        // activity starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.proxy_main, menu);
        // Returning true lets the menu be shown; returning false would hide it.
        return true;
    }
}
