/*
 * Bottom bar with three themed text buttons (delete, share, download) that forward taps to one
 * AlubmBottomMenuListener. Each visibility change starts a zero-length slide before applying the
 * visibility, so the bar jumps between one own height below and its resting place. The layout is
 * inflated into the view itself before the buttons are looked up by id.
 */
package com.pribetra.sunview.album;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class AlbumBottomMenu extends LinearLayout {
    private CustomTypefaceTextView pribetra_temp_iv_delete;
    private CustomTypefaceTextView pribetra_temp_iv_share,pribetra_temp_iv_download;
    private AlubmBottomMenuListener menuListener;
    /**
     * Both animations move only along Y, by the view's own height.
     */
    private TranslateAnimation mShowActionBottom, mHiddenActionBottom;

    public AlbumBottomMenu(Context context) {
        this(context, null);
    }

    public AlbumBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must precede initView, which finds the buttons inside this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_album_menu, this);
        // Colours are read from ColorManager once, at construction.
        setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        initAnimation();
        initView();
    }

    private void initView() {
        pribetra_temp_iv_delete = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_iv_delete);
        pribetra_temp_iv_share = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_iv_share);
        pribetra_temp_iv_download = (CustomTypefaceTextView) findViewById(R.id.pribetra_temp_iv_download);
        pribetra_temp_iv_share.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_temp_iv_download.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_temp_iv_delete.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        pribetra_temp_iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete tolerates a missing listener; share and download call it directly, so
                // setMenuListener must come before those buttons can be tapped.
                if (menuListener != null) {
                    menuListener.onDeleteClick();
                }
            }
        });
        pribetra_temp_iv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                menuListener.onShare();
            }
        });
        pribetra_temp_iv_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                menuListener.onDownDownload();
            }
        });
    }

    private boolean isCancelAll = false;
    public void updateSelectUI() {
    }


    private void initAnimation() {
        // Starts 1.0 of its own height below its place and ends at 0, moving the bar up into view.
        mShowActionBottom = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        // Zero duration makes the move take effect at once instead of sliding visibly.
        mShowActionBottom.setDuration(0);


        // Reverse of the show motion: from its place down by its own height.
        mHiddenActionBottom = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f
        );
        mHiddenActionBottom.setDuration(0);
    }

    /**
     * onDeleteClick, onShare and onDownDownload match the three buttons wired in initView.
     */
    public interface AlubmBottomMenuListener {
         void onAllSelectClick();
         void onCancelAll();
         void onDeleteClick();
        void onShare();
        void onDownDownload();
    }

    public void setMenuListener(AlubmBottomMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setGoneAllSelectView() {
    }

    public void setGoneShareView() {
    }


    /**
     * GONE and INVISIBLE both run the hide animation; the animation is started before the new
     * visibility is applied.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            startAnimation(mShowActionBottom);
        } else {
            startAnimation(mHiddenActionBottom);
        }
        super.setVisibility(visibility);
    }
}
