/*
 * Builds the alarms screen's top bar. It inflates a layout, binds the child views, colors them
 * from the shared ColorManager theme, and passes taps on the search and setting texts to an
 * OnAlarmsListener. The constructor does inflation and binding before it attaches any click
 * handlers. The listener is set separately and may still be null, in which case taps are ignored.
 */
package com.pribetra.sunview.view.alarms;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.view.OnAlarmsListener;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;

public class AlarmsFragmentTopAppBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Held weakly and read only in initView, which runs inside the constructor while the context
     * is certainly alive.
     */
    private WeakReference<Context> contextWeakReference;
    @BindView(R.id.ttf_alarms_data_search_tv)
    public CustomTypefaceTextView ttf_alarms_data_search_tv;
    @BindView(R.id.ll_alarm_toolbar)
    LinearLayout ll_alarm_toolbar;
    @BindView(R.id.iv_alarm_toolbar_mid_icon)
    public AppCompatImageView iv_alarm_toolbar_mid_icon;
    @BindView(R.id.tv_main_alarms_titles)
    public CustomTypefaceTextView tv_main_alarms_titles;
    @BindView(R.id.ttv_alarm_setting)
    public CustomTypefaceTextView ttv_alarm_setting;
    private OnAlarmsListener mOnAlarmsListener;

    public AlarmsFragmentTopAppBar(Context context) {
        // Passes null attrs so both constructors share one initialisation path.
        this(context, null);
    }

    public AlarmsFragmentTopAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextWeakReference = new WeakReference<>(context);
        // Must run before initViewListener, which dereferences fields that only ButterKnife.bind
        // inside initView fills in.
        initView();
        initViewListener();
    }

    private void initView() {
        // Inflated with a null parent, so the XML root's layout params are not applied; addView
        // later attaches it with this layout's defaults.
        View view = ((LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_alarms_fragment_top_app_bar, null);
        // On the BR16 app type the inflated root keeps its own background instead of the theme's
        // content color.
        if (!AppTypeUtils.isBR16()) {
            view.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        }
        // Binds against the inflated view before it is added, so the setTextColor calls below must
        // follow this line or they hit null fields.
        ButterKnife.bind(this, view);
        tv_main_alarms_titles.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_alarms_data_search_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttv_alarm_setting.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        updateLanguage();
        addView(view);
    }

    private void initViewListener() {
        ttf_alarms_data_search_tv.setOnClickListener(this);
        ttv_alarm_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id because one listener serves both the search and setting texts.
        int id = view.getId();
        if (id == R.id.ttf_alarms_data_search_tv) {
            if (mOnAlarmsListener != null) {
                mOnAlarmsListener.onAlarmsSearch();
            }
        } else if (id == R.id.ttv_alarm_setting) {
            if (mOnAlarmsListener != null) {
                mOnAlarmsListener.onAlarmsSetting();
            }
        }
    }


    public void setOnAlarmsListener(OnAlarmsListener alarmsListener) {
        this.mOnAlarmsListener = alarmsListener;
    }

    /**
     * Public so the title can be re-read from string resources after a language change; initView
     * also calls it once before the view is shown.
     */
    public void updateLanguage() {
        tv_main_alarms_titles.setText(UIUtils.getString(R.string.TK_Tabbar_AlarmsTitle));
    }
}
