/*
 * Startup screen that hands storage setup and permission handling to SplashActivityPre. The
 * presenter is created in onCreate and asked for permissions on every onStart. It also receives
 * the permission results and is torn down before the activity itself.
 */
package com.pribetra.sunview.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.presenter.SplashActivityPre;
import com.pribetra.sunview.mvp.view.SplashActivityInterface;
import com.pribetra.sunview.utils.AndrVersionUtil;

public class SplashActivity extends BaseActivity implements SplashActivityInterface {
    private   SplashActivityPre splashActivityPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initData();
        // On newer releases the system bars are hidden so the splash fills the screen.
        if (AndrVersionUtil.isAboveAndrV()) {
            WindowInsetsControllerCompat insertsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            insertsController.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .init();
    }

    private void initData(){
        splashActivityPre = new SplashActivityPre(this,this);
        // Runs in onCreate so the presenter exists before onStart uses it.
        splashActivityPre.initStorage();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground, so the request
        // repeats then too.
        splashActivityPre.requestMultiPermissions(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is forwarded as well, so the presenter can match each result to its
        // request.
        splashActivityPre.requestPermissionsResult(this,requestCode,permissions,grantResults);
    }


    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy.
        splashActivityPre.onDestroy();
        super.onDestroy();
    }
}
