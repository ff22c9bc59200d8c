/*
 * Shows a paged preview of album items: the item list and starting index arrive as intent extras
 * and are passed on as arguments to the "preview" fragment, which is reused if one exists. The
 * toolbar shows a 1-based page counter plus the date and time of the starting item, and the
 * fragment reports page turns back through setPage as its PageChangedListener. initView must run
 * before initData, which writes into the title views. On orientation changes, ImmersionBar is
 * reset and set again for portrait or landscape.
 */
package com.pribetra.sunview.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pribetra.sunview.R;
import com.pribetra.sunview.album.AlbumBean;
import com.pribetra.sunview.album.AlbumPreviewFragment;
import com.pribetra.sunview.fragment.PribetraPreviewFragment;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.TimeUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.util.ArrayList;

public class PribetraPreviewActivity extends BaseActivity implements AlbumPreviewFragment.PageChangedListener {

    /**
     * Title views for date, time and page counter plus the back button, all assigned in initView.
     */
    private CustomTypefaceTextView pribetra_temp_preview_title, pribetra_temp_preview_title_hour, pribetra_temp_toolbar_title, pribetra_temp_preview_goback;
    private ArrayList<AlbumBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate, so phones stay portrait while tablets
        // may rotate.
        if (!UIUtils.isTablet(PribetraPreviewActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_preview);
        // initView repeats this setup right after; the later listener replaces this one on the
        // same container view.
        if (AndrVersionUtil.isAboveAndrV()) {
            View mainContent = findViewById(R.id.container);
            mainContent.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            // 处理系统栏的边距
            ViewCompat.setOnApplyWindowInsetsListener(mainContent, (v, windowInsets) -> {
                Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
                // Returning CONSUMED stops these insets reaching child views, so only the
                // container applies them.
                return WindowInsetsCompat.CONSUMED;
            });
            // 设置状态栏深色模式
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
            // 设置底部导航部深色模式
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }
        initView();
        initData();
    }

    private void initData() {
        PribetraPreviewFragment fragment = (PribetraPreviewFragment) getSupportFragmentManager().findFragmentByTag("preview");
        if (fragment == null) {
            fragment = new PribetraPreviewFragment();
        }
        // Set on both new and reused fragments so page changes reach setPage.
        fragment.setPageChangedListener(this);
        // The caller must supply "data", as start does; pos falls back to 0 when absent.
        data = getIntent().getParcelableArrayListExtra("data");
        int pos = getIntent().getIntExtra("pos", 0);
        if (data.size() > 0) {
            // pos is 0-based and the counter 1-based: pos 2 of 5 items shows "3/5"; pos must be
            // below the list size for get to succeed.
            pribetra_temp_toolbar_title.setText((pos + 1) + "/" + data.size());
            setDateTitle(data.get(pos));
        } else {
            // 相册为空时没有可显示的日期
            pribetra_temp_toolbar_title.setText("0/" + data.size());
        }
        // The same list and index are handed to the fragment as arguments so it opens on the same
        // item.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Replacing under the "preview" tag is what lets the lookup above reuse the fragment.
        transaction.replace(R.id.pribetra_temp_flContainer, fragment, "preview");
        transaction.commit();
    }

    private void initView() {
        pribetra_temp_preview_title = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_preview_title);
        pribetra_temp_preview_title_hour = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_preview_title_hour);
        pribetra_temp_toolbar_title = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_toolbar_title);
        pribetra_temp_preview_goback = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_preview_goback);
        // Back closes the screen without setting a result.
        pribetra_temp_preview_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pribetra_temp_preview_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_temp_preview_title_hour.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_temp_toolbar_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_temp_preview_goback.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        if (AndrVersionUtil.isAboveAndrV()) {
            View mainContent = findViewById(R.id.container);
            mainContent.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            // 处理系统栏的边距
            ViewCompat.setOnApplyWindowInsetsListener(mainContent, (v, windowInsets) -> {
                Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            // 设置状态栏深色模式
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
            // 设置底部导航部深色模式
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }
    }

    /**
     * Started for a result with request code 0; PribetraAlbumActivity.onActivityResult acts on
     * result codes 1 and 2 whatever the request code.
     */
    public static void start(Activity activity, ArrayList<AlbumBean> data, int pos) {
        Intent starter = new Intent(activity, PribetraPreviewActivity.class);
        starter.putParcelableArrayListExtra("data", data);
        starter.putExtra("pos", pos);
        activity.startActivityForResult(starter, 0);
    }

    /**
     * Replaces the page counter text.
     */
    public void setSubtitle(String subtitle) {
        pribetra_temp_toolbar_title.setText(subtitle);
    }

    public void setDateTitle(AlbumBean bean) {
        // Element 0 goes to the date title and element 1 to the time title.
        String[] dataTimeArray = TimeUtils.timestampToDateTimeArray(bean.detailDate);
        if (dataTimeArray.length > 0) {
            // Both parts must be non-empty; otherwise the previous titles stay.
            if (!TextUtils.isEmpty(dataTimeArray[0]) && !TextUtils.isEmpty(dataTimeArray[1])) {
                pribetra_temp_preview_title.setText(dataTimeArray[0]);
                pribetra_temp_preview_title_hour.setText(dataTimeArray[1]);
            }
        }
    }

    @Override
    public void setPage(int curPage, int total) {
        pribetra_temp_toolbar_title.setText(curPage + "/" + total);
        curPage++;
        // When curPage+1 exceeds total, e.g. 5 of 5, the raw "5/5" written above stays.
        if (curPage <= total) {
            pribetra_temp_toolbar_title.setText(curPage + "/" + total);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the item list and drops the reference when the screen is destroyed.
        if (null != data) {
            data.clear();
            data = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave the bars unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landScreenStatusBar();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitStatusBar();
        }
    }

    private void portraitStatusBar() {
        // Resetting first clears the previous ImmersionBar settings so the portrait settings do
        // not mix with landscape ones.
        ImmersionBar.with(this).reset().init();
        // Portrait keeps content fitting the system windows and hides only the navigation bar,
        // with both bars in the content colour.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .statusBarDarkFont(true).fitsSystemWindows(true)
                .navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .barColorTransform(ColorManager.getInstant().getColorInfo().getContent1()).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    private void landScreenStatusBar() {
        // Resetting first clears the portrait settings before the landscape ones are applied.
        ImmersionBar.with(this).reset().init();
        // Landscape lets content extend under the system windows and hides both status and
        // navigation bars.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .statusBarDarkFont(true).fitsSystemWindows(false)
                .navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .barColorTransform(ColorManager.getInstant().getColorInfo().getContent1()).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }
}
