/*
 * Hosts the album screen: a toolbar with back, select-all and select/cancel buttons above a
 * container holding the "album" AlbumFragment, which is reused if the fragment manager already has
 * it. The toolbar buttons drive the fragment through enterChoose, cancelChoose, allSelect and
 * cancelAll, and each toggle reads its button's current text to decide which way to switch, so
 * that text doubles as state. The public onChooseModeChange, updateBg and initData let the toolbar
 * text, the container's visibility and the list contents be brought back in line. A result code of
 * 1 from a started screen is passed up to this screen's caller; a result code of 2 reloads the
 * fragment.
 */
package com.pribetra.sunview.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.pribetra.sunview.R;
import com.pribetra.sunview.album.AlbumFragment;
import com.pribetra.sunview.fragment.PribetraAlbumFragment;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.io.File;

public class PribetraAlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Text buttons are assigned in initView and must be set before initListener attaches this
     * activity as their click listener.
     */
    private CustomTypefaceTextView pribetra_temp_album_goback, pribetra_temp_album_select_all, pribetra_temp_album_select_cancle;
    private View pribetra_temp_flParent;
    private AlbumFragment albumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate, so phones stay portrait while tablets
        // may rotate.
        if (!UIUtils.isTablet(PribetraAlbumActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_pribetra);
        // Default result code, returned if the screen closes without another setResult;
        // onActivityResult replaces it with 1 on that path.
        setResult(11);
        initView();
        initListener();
        // On newer Android versions the container is padded by the system-bar insets so content is
        // not drawn under the bars, and dark bar icons are used over the light content colour.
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
    }

    /**
     * Must run after initView, since the three fields are null until then.
     */
    private void initListener() {
        pribetra_temp_album_goback.setOnClickListener(this);
        pribetra_temp_album_select_cancle.setOnClickListener(this);
        pribetra_temp_album_select_all.setOnClickListener(this);
    }

    private void initView() {
        AppCompatTextView pribetra_temp_album_title = (AppCompatTextView) findViewById(R.id.pribetra_temp_album_title);
        pribetra_temp_album_select_all = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_album_select_all);
        pribetra_temp_album_select_cancle = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_album_select_cancle);
        pribetra_temp_album_title.setText(UIUtils.getString(R.string.TK_Photos));
        pribetra_temp_album_select_all.setText(UIUtils.getString(R.string.TK_AllSelect));
        pribetra_temp_album_select_cancle.setText(UIUtils.getString(R.string.TK_Select));
        pribetra_temp_album_goback = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_album_goback);
        pribetra_temp_flParent = findViewById(R.id.pribetra_temp_flParent);
        Toolbar pribetra_toolBar = (Toolbar) findViewById(R.id.pribetra_toolBar);
        pribetra_temp_album_goback.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_temp_album_select_all.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_temp_album_select_cancle.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_temp_album_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_toolBar.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        // 隐藏默认标题，使用我们自定义的标题
        pribetra_toolBar.setTitle("");
        // The toolbar becomes the action bar with an empty title, so only the custom title view
        // shows text.
        setSupportActionBar(pribetra_toolBar);
        /**
         * 根据tag查找已有的Album Fragment，没有再新建
         */
        albumFragment = (AlbumFragment) getSupportFragmentManager().findFragmentByTag("album");
        if (albumFragment == null) {
            albumFragment = new PribetraAlbumFragment();
        }
        // Runs before the commit below, so for a new fragment buildAlbumSrc is called before the
        // fragment is attached.
        updateBg();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replacing under the same "album" tag is what lets the lookup above find it next time.
        transaction.replace(R.id.pribetra_temp_flParent, albumFragment, "album");
        transaction.commit();
    }

    /**
     * 根据相册根目录是否有内容，显示或隐藏相册区域
     */
    public void updateBg() {
        // Element 0 of buildAlbumSrc is taken as the root directory; the cast needs it to be a
        // File.
        File rootFile = (File) albumFragment.buildAlbumSrc().get(0);
        //只需要检测根目录下有没有内容
        String[] fileName = rootFile.list();
        // list() returns null when the path is not a readable directory, and then visibility is
        // left unchanged.
        if (fileName != null) {
            int childNum = fileName.length;
            // For example, an empty root (length 0) hides the container; one or more entries show
            // it.
            if (childNum == 0) {
                pribetra_temp_flParent.setVisibility(View.GONE);
            } else {
                pribetra_temp_flParent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True shows "Cancel" and select-all and hides back; false reverses this and resets select-all
     * to "AllSelect" so the next choose mode starts unselected.
     */
    public void onChooseModeChange(boolean chooseMode) {
        String text = UIUtils.getString(chooseMode ? R.string.TK_Cancel : R.string.TK_Select);
        pribetra_temp_album_select_cancle.setText(text);
        if (chooseMode) {
            pribetra_temp_album_select_all.setVisibility(View.VISIBLE);
            pribetra_temp_album_goback.setVisibility(View.GONE);
        } else {
            pribetra_temp_album_select_all.setVisibility(View.GONE);
            pribetra_temp_album_select_all.setText(UIUtils.getString(R.string.TK_AllSelect));
            pribetra_temp_album_goback.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PribetraAlbumActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared download path held by the CommUtils singleton when this screen goes
        // away.
        CommUtils.getInstant().setDownloadPath(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pribetra_temp_album_goback:
                finish();
                break;
            case R.id.pribetra_temp_album_select_all:
                // Text "AllSelect" means nothing is selected yet, so select everything and flip
                // the label; any other text cancels all.
                if (pribetra_temp_album_select_all.getText().toString().equals(UIUtils.getString(R.string.TK_AllSelect))) {
                    pribetra_temp_album_select_all.setText(UIUtils.getString(R.string.TK_CancelAllSelect));
                    albumFragment.allSelect();
                } else {
                    pribetra_temp_album_select_all.setText(UIUtils.getString(R.string.TK_AllSelect));
                    albumFragment.cancelAll();
                }
                break;
            case R.id.pribetra_temp_album_select_cancle:
                // Text "Select" means normal mode, so enter choose mode; any other text means
                // choose mode is on and is left.
                if (((TextView) v).getText().toString().equals(UIUtils.getString(R.string.TK_Select))) {
                    //点击了选择 进入选择模式
                    albumFragment.enterChoose();
                } else {
                    //点击了取消 返回到初始模式
                    albumFragment.cancelChoose();
                    albumFragment.updateAlbumMenuUI();
                    //点击取消后 也要让全选状态为未全选
                    pribetra_temp_album_select_all.setText(UIUtils.getString(R.string.TK_AllSelect));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on the result code alone, whatever the request code; 1 forwards result 1 with the
        // "selectedAlarmFragment" flag to this screen's caller and closes, 2 reloads the album.
        if (resultCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("selectedAlarmFragment", true);
            setResult(1, intent);
            finish();
        } else if (resultCode == 2) {
            initData();
        }
    }

    public void initData() {
        // albumFragment is null only before initView has run.
        if (albumFragment != null) {
            albumFragment.initData();
        }
    }
}
