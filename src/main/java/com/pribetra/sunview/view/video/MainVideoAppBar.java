/*
 * Top bar of the main video screen. It inflates its layout, binds the buttons and title with
 * ButterKnife, and colours them from ColorManager's theme. Clicks on back, home, settings and
 * preview list go to a listener that the host registers. The host also decides whether the back
 * button shows by passing a page-origin string, and it can set the title text.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetra.sunview.R;
import com.pribetra.sunview.flutter.utils.DeviceManagerFlutterUtils;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.DeviceUtil;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;

public class MainVideoAppBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Only initView reads this reference, and it does so during construction while the context is
     * still held by the view itself.
     */
    private WeakReference<Context> contextWeakReference;

    public MainVideoAppBar(Context context) {
        this(context, null);
    }

    public MainVideoAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextWeakReference = new WeakReference<>(context);
        // initView must run first, because it binds the fields that initViewListener dereferences.
        initView();
        initViewListener();
    }


    @BindView(R.id.ttf_main_video_go_back)
    CustomTypefaceTextView ttf_main_video_go_back;
    @BindView(R.id.ttf_main_video_go_home)
    CustomTypefaceTextView ttf_main_video_go_home;
    @BindView(R.id.main_video_go_home_title_tv)
    AppCompatTextView main_video_go_home_title_tv;
    @BindView(R.id.ttf_main_video_fav)
    CustomTypefaceTextView ttf_main_video_fav;
    @BindView(R.id.ttf_main_video_setting)
    CustomTypefaceTextView ttf_main_video_setting;
    @BindView(R.id.ttf_main_video_preview_list)
    CustomTypefaceTextView ttf_main_video_preview_list;


    private void initView() {
        // Inflating with a null parent drops the layout root's own layout params, so addView gives
        // it RelativeLayout's default wrap-content params.
        View view = ((LayoutInflater) contextWeakReference.get().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.main_video_app_bar, null);
        ButterKnife.bind(this, view);
        // Color.parseColor throws IllegalArgumentException if the theme strings are not valid
        // colour strings, which would fail construction.
        view.setBackgroundColor(
                Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_main_video_go_back.setTextColor(
                Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_main_video_go_home.setTextColor(
                Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        main_video_go_home_title_tv.setTextColor(
                Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_main_video_fav.setTextColor(
                Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_main_video_setting.setTextColor(
                Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_main_video_preview_list.setTextColor(
                Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

        addView(view);
    }

    private void initViewListener() {
        ttf_main_video_go_back.setOnClickListener(this);
        ttf_main_video_go_home.setOnClickListener(this);
        ttf_main_video_fav.setOnClickListener(this);
        ttf_main_video_setting.setOnClickListener(this);
        ttf_main_video_preview_list.setOnClickListener(this);
    }

    /**
     * Until setPageFrom is called, the back button keeps whatever visibility the layout gives it.
     */
    private String pageFrom = "";

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;

        // DeviceUtil decides per origin; for example, an origin it rejects hides the button with
        // GONE, so the rest of the bar reflows into its space.
        if (DeviceUtil.INSTANCE.isShowBackBtnInMainPage(pageFrom)) {
            ttf_main_video_go_back.setVisibility(VISIBLE);
        } else {
            ttf_main_video_go_back.setVisibility(GONE);
        }
    }


    /**
     * Callbacks through which the bar delegates navigation; getCurrentDevice may return null to
     * mean no device is selected.
     */
    public interface OnMainVideoAppBarListener {
        void goPreviousPage();

        void goToCameraList();

        String getCurrentDevice();

        void onGoBack();
    }

    private OnMainVideoAppBarListener listener;

    @Override
    public void onClick(View view) {

        // Clicks whose view id has no case here do nothing.
        switch (view.getId()) {

            case R.id.ttf_main_video_go_back:
                if (null != listener) {
                    listener.goPreviousPage();
                }
                break;
            case R.id.ttf_main_video_go_home:
                if (listener != null) {
                    listener.onGoBack();
                }
                break;
            case R.id.ttf_main_video_setting:
                // A click that the utility reports as a rapid repeat is dropped, so a double tap
                // cannot open the edit screen twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != listener) {
                    String deviceId = listener.getCurrentDevice();
                    // With no current device there is nothing to edit, so the click is ignored.
                    if (deviceId == null) {
                        return;
                    }
                    DeviceManagerFlutterUtils.INSTANCE.openDeviceEditIntent(deviceId);
                }
                break;

            case R.id.ttf_main_video_preview_list:
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.goToCameraList();
                }
                break;
        }

    }

    /**
     * Null-safe: a null title, or a bar whose bindings have been cleared, leaves the text
     * unchanged.
     */
    public void setTitle(String title){
        if(main_video_go_home_title_tv!=null&&title!=null){
            main_video_go_home_title_tv.setText(title);
        }
    }

    /**
     * Only one listener is held; a later call replaces it, and null turns off every button's
     * action.
     */
    public void setOnMainVideoAppBarListener(OnMainVideoAppBarListener listener) {
        this.listener = listener;
    }
}
