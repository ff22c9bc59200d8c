/*
 * Builds the Me tab: it inflates the layout, binds its views with ButterKnife and colours them
 * from the current ColorManager theme. It then sets localized labels and fills three live values:
 * the album's file count, the download count and the cloud account's user name. Rows open the
 * native album and download screens, or Flutter pages through FlutterBoost. The refresh methods
 * all return early until onCreateView has bound the views, so upDataImgNum and updateLanguage may
 * be called at any time. onHiddenChanged refreshes the login state and download count whenever the
 * tab is shown again, and one instance is shared through getInstant.
 */
package com.pribetra.sunview.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.DownloadActivity;
import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.bean.initAppInfo.InviewUserInfo;
import com.pribetra.sunview.flutter.routeManager.RouteNameManager;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.nativeFuntion.DownVideoManager;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.io.File;

/**
 * "Me" tab: the album (with how many files it holds), video downloads (with how many tasks there
 * are), settings, the cloud account (with the signed-in user) and help.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.img_layout_img_tv)
    TextView img_layout_img_tv;
    @BindView(R.id.fragment_me_content_layout)
    LinearLayout fragment_me_content_layout;
    @BindView(R.id.fragment_me_content_layout_first_layout)
    LinearLayout fragment_me_content_layout_first_layout;
    @BindView(R.id.img_layout_img_num_tv)
    TextView img_layout_img_num_tv;
    @BindView(R.id.img_layout)
    LinearLayout img_layout;
    @BindView(R.id.fragment_me_line1)
    View fragment_me_line1;
    @BindView(R.id.fragment_me_line2)
    View fragment_me_line2;
    @BindView(R.id.setting_layout_tv)
    TextView setting_layout_tv;
    @BindView(R.id.settings_layout)
    LinearLayout settings_layout;
    @BindView(R.id.cloud_account_layout_title_tv)
    TextView cloud_account_layout_title_tv;
    @BindView(R.id.cloud_account_layout_login_state_tv)
    TextView cloud_account_layout_login_state_tv;
    @BindView(R.id.cloud_account_layout)
    LinearLayout cloud_account_layout;
    @BindView(R.id.help_layout_title_tv)
    TextView help_layout_title_tv;
    @BindView(R.id.help_layout)
    LinearLayout help_layout;
    @BindView(R.id.fragment_me_title_tv)
    TextView fragment_me_title_tv;
    /**
     * Icon glyphs drawn with a custom typeface; initColor turns the *_go views into the
     * right-arrow glyph.
     */
    @BindView(R.id.ttf_img_layout_img_tv)
    CustomTypefaceTextView ttf_img_layout_img_tv;
    @BindView(R.id.ttf_img_layout_img_go)
    CustomTypefaceTextView ttf_img_layout_img_go;
    @BindView(R.id.ttf_setting_layout_img_tv)
    CustomTypefaceTextView ttf_setting_layout_img_tv;
    @BindView(R.id.ttf_setting_layout_img_go)
    CustomTypefaceTextView ttf_setting_layout_img_go;
    @BindView(R.id.ttf_cloud_account_layout_img_tv)
    CustomTypefaceTextView ttf_cloud_account_layout_img_tv;
    @BindView(R.id.ttf_cloud_account_layout_img_go)
    CustomTypefaceTextView ttf_cloud_account_layout_img_go;
    @BindView(R.id.ttf_help_layout_img_tv)
    CustomTypefaceTextView ttf_help_layout_img_tv;
    @BindView(R.id.ttf_help_layout_img_go)
    CustomTypefaceTextView ttf_help_layout_img_go;
    @BindView(R.id.fragment_me_line3)
    View fragment_me_line3;
    @BindView(R.id.download_video_layout)
    LinearLayout download_video_layout;
    @BindView(R.id.ttf_download_video_layout_img_tv)
    CustomTypefaceTextView ttf_download_video_layout_img_tv;
    @BindView(R.id.download_video_layout_title_tv)
    TextView download_video_layout_title_tv;
    @BindView(R.id.download_video_layout_num_tv)
    TextView download_video_layout_num_tv;
    @BindView(R.id.ttf_download_video_layout_img_go)
    TextView ttf_download_video_layout_img_go;
    /**
     * Header container that is resized, coloured and given the inset padding only in BR16 builds.
     */
    @BindView(R.id.rl_me_bg_container)
    RelativeLayout rl_me_bg_container;
    /**
     * Logo that replaces the title text in BR16 builds; otherwise it is left as laid out.
     */
    @BindView(R.id.iv_me_mid_icon)
    AppCompatImageView iv_me_mid_icon;

    /**
     * Root of the inflated layout; onHiddenChanged treats null as meaning the view has not been
     * created yet.
     */
    private View rootView;
    /**
     * One instance for the app, like the other home tabs.
     */
    private static MeFragment meFragment;

    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static MeFragment getInstant() {
        if (meFragment == null) {
            synchronized (MeFragment.class) {
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
            }
        }
        return meFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // Every bound field is null until here.
        ButterKnife.bind(this, rootView);
        // Runs after bind because it dereferences the bound views and rootView without null
        // checks.
        initColor();
        initViewListener();
        if (AppTypeUtils.isBR16()) {
            // BR16: a coloured bar as high as the status bar plus 44dp, with the logo instead of
            // the title; the bar itself takes the top inset.
            ViewGroup.LayoutParams layoutParams = rl_me_bg_container.getLayoutParams();
            // The height in pixels is the status bar height plus the dp_44 dimension in pixels, so
            // the coloured area reaches under the status bar.
            layoutParams.height = ImmersionBar.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.dp_44);
            rl_me_bg_container.setLayoutParams(layoutParams);
            rl_me_bg_container.setBackgroundColor(getResources().getColor(R.color.br16_status_bar_color));
            iv_me_mid_icon.setImageResource(AppTypeUtils.getMindIcon());
            iv_me_mid_icon.setVisibility(View.VISIBLE);
            fragment_me_title_tv.setVisibility(View.INVISIBLE);
            // The top inset becomes padding of this bar, which pushes the logo below the status
            // bar while the bar's background stays behind it.
            setTitleBarMarginTop(rl_me_bg_container);
        } else {
            // Other builds pad the whole root instead, so the entire page starts below the system
            // bars.
            setTitleBarMarginTop((ViewGroup) rootView);
        }
        // The update methods skip their work while the views are null, so this is the first point
        // where they take effect.
        updateLanguage();
        upDataImgNum();
        updateDownloadNum();
        return rootView;
    }

    /**
     * Pads left, top and right by the system-bar insets and keeps the bottom padding.
     */
    private void setTitleBarMarginTop(ViewGroup layout) {
        ViewCompat.setOnApplyWindowInsetsListener(layout, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Keeping the current bottom padding means a bottom inset is never applied; e.g.
            // insets (0, 63, 0, 48) give padding (0, 63, 0, old bottom).
            v.setPadding(insets.left, insets.top, insets.right, v.getPaddingBottom());
            // Returning CONSUMED stops the insets at this view, so children do not pad for the
            // bars a second time.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void initColor() {
        // Every theme colour string must be parseable by Color.parseColor, which otherwise throws
        // IllegalArgumentException and fails onCreateView.
        int background = Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_shallowGrayDeepGray());
        int content = Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1());
        int text1 = Color.parseColor(ColorManager.getInstant().getColorInfo().getText1());
        int text2 = Color.parseColor(ColorManager.getInstant().getColorInfo().getText2());
        int text3 = Color.parseColor(ColorManager.getInstant().getColorInfo().getText3());
        int line = Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1());
        rootView.setBackgroundColor(background);
        fragment_me_content_layout_first_layout.setBackgroundColor(content);
        img_layout.setBackgroundColor(content);
        download_video_layout.setBackgroundColor(content);
        settings_layout.setBackgroundColor(content);
        cloud_account_layout.setBackgroundColor(content);
        help_layout.setBackgroundColor(content);
        fragment_me_line1.setBackgroundColor(line);
        fragment_me_line2.setBackgroundColor(line);
        fragment_me_line3.setBackgroundColor(line);
        // Titles and the left icon glyphs share the primary text colour; counters and the login
        // state use text2 below.
        TextView[] titles = {fragment_me_title_tv, img_layout_img_tv, download_video_layout_title_tv, setting_layout_tv,
                cloud_account_layout_title_tv, help_layout_title_tv, ttf_img_layout_img_tv, ttf_download_video_layout_img_tv,
                ttf_setting_layout_img_tv, ttf_cloud_account_layout_img_tv, ttf_help_layout_img_tv};
        for (TextView title : titles) {
            title.setTextColor(text1);
        }
        img_layout_img_num_tv.setTextColor(text2);
        download_video_layout_num_tv.setTextColor(text2);
        cloud_account_layout_login_state_tv.setTextColor(text2);
        TextView[] arrows = {ttf_img_layout_img_go, ttf_download_video_layout_img_go, ttf_setting_layout_img_go,
                ttf_cloud_account_layout_img_go, ttf_help_layout_img_go};
        for (TextView arrow : arrows) {
            // The arrow is a glyph from a string resource rendered by the custom typeface, so both
            // its text and its colour are set here.
            arrow.setText(UIUtils.getString(R.string.ttf_item_right));
            arrow.setTextColor(text3);
        }
    }

    private void initViewListener() {
        // All five rows share onClick, which tells them apart by view id.
        img_layout.setOnClickListener(this);
        download_video_layout.setOnClickListener(this);
        settings_layout.setOnClickListener(this);
        cloud_account_layout.setOnClickListener(this);
        help_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_layout:
                // Started from the activity, whose onActivityResult handles what the album returns.
                getActivity().startActivityForResult(new Intent(getActivity(), PribetraAlbumActivity.class), 0);
                break;
            case R.id.download_video_layout:
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                break;
            case R.id.settings_layout:
                openFlutterPage(RouteNameManager.me);
                break;
            case R.id.cloud_account_layout:
                // The target is chosen at click time, so signing in or out elsewhere is reflected
                // without rebuilding the tab.
                openFlutterPage(isLoggedIn() ? RouteNameManager.cloudAccount : RouteNameManager.cloudAccountLogin);
                break;
            case R.id.help_layout:
                openFlutterPage(RouteNameManager.help);
                break;
        }
    }

    private void openFlutterPage(String pageName) {
        // Pages open as non-opaque routes; the route name is the only argument passed.
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName(pageName)
                .opaque(false)
                .build();
        FlutterBoost.instance().open(options);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a cached fragment calls this instead of onResume, so the login text
        // and download count are refreshed here. Before the view exists there is nothing to
        // refresh.
        if (!hidden && rootView != null) {
            updateLoginState();
            updateDownloadNum();
        }
    }

    /**
     * Signed in means the saved cloud user has a name, the same test the home screen's account
     * sync uses.
     */
    private boolean isLoggedIn() {
        InviewUserInfo userInfo = AppInfoManager.getInstant().getMemoryAppInfo().getInviewUser();
        // A null user record and an empty name both count as signed out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUser());
    }

    private void updateLoginState() {
        // Returns quietly while the views are unbound.
        if (cloud_account_layout_login_state_tv == null) {
            return;
        }
        // Shows the signed-in name itself, or otherwise the localized not-logged-in text.
        cloud_account_layout_login_state_tv.setText(isLoggedIn()
                ? AppInfoManager.getInstant().getMemoryAppInfo().getInviewUser().getUser()
                : UIUtils.getString(R.string.TK_NotLoggedIn));
    }

    /**
     * Shows how many pictures and videos the album folder holds. Before the view exists there is
     * nothing to update; onCreateView counts then.
     */
    public void upDataImgNum() {
        if (img_layout_img_num_tv == null) {
            return;
        }
        // listFiles returns null when the folder is missing or is not a directory, which leaves
        // the count at 0.
        File[] files = new File(Util.rootPath + "/PhotoAlbum/").listFiles();
        int count = 0;
        if (files != null) {
            for (File file : files) {
                // Only regular files count, so a folder holding 3 pictures, 2 videos and one
                // subfolder shows 5.
                if (file.isFile()) {
                    count++;
                }
            }
        }
        img_layout_img_num_tv.setText(String.valueOf(count));
    }

    private void updateDownloadNum() {
        if (download_video_layout_num_tv == null) {
            return;
        }
        // The number comes from DownVideoManager each time and is written as plain text.
        download_video_layout_num_tv.setText(String.valueOf(DownVideoManager.getInstant().getDownLoadNum("")));
    }

    public void updateLanguage() {
        // One check covers all the labels because ButterKnife binds them together; null means
        // onCreateView has not run yet, and it calls this method itself.
        if (fragment_me_title_tv == null) {
            return;
        }
        fragment_me_title_tv.setText(UIUtils.getString(R.string.TK_Tabbar_MeTitle));
        img_layout_img_tv.setText(UIUtils.getString(R.string.TK_Photos));
        download_video_layout_title_tv.setText(UIUtils.getString(R.string.TK_VideoDownload));
        setting_layout_tv.setText(UIUtils.getString(R.string.TK_Settings));
        cloud_account_layout_title_tv.setText(UIUtils.getString(R.string.TK_CloudAccount));
        help_layout_title_tv.setText(UIUtils.getString(R.string.TK_Help));
        // Also refreshed here because the signed-out text is a localized string.
        updateLoginState();
    }
}
