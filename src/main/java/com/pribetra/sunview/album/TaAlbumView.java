/*
 * Builds every child in code in initView, added in drawing order: thumbnail, play mark, length,
 * flag and check box, so the check box and flag draw over the picture. Sizes are in dp turned into
 * pixels by TaDecoration.dip2px. Callers drive the cell with setStyle for picture or video,
 * setVideoDuration, setChooseStyle and setChecked; the last two both end in showCheck, which
 * repaints the check box from the checked field.
 */
package com.pribetra.sunview.album;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.view.CustomTypefaceTextView;

/**
 * One square grid cell of the album: the thumbnail, a play mark and the length for videos, a
 * check box in choose mode and a flag for special recordings.
 */
public class TaAlbumView extends FrameLayout {

    private ImageView ivImage;
    private ImageView ivPlay;
    private TextView tvDuration;
    private CustomTypefaceTextView tvCheck;
    public ImageView ivFlag;
    private boolean checkMode;
    private boolean checked;

    public TaAlbumView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // One 4 dp inset shared by the length, flag and check box so they sit off the cell's
        // corners alike.
        int margin = TaDecoration.dip2px(getContext(), 4);
        ivImage = new ImageView(getContext());
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ivPlay = new ImageView(getContext());
        ivPlay.setImageResource(R.mipmap.toolbar_play);
        int playSize = TaDecoration.dip2px(getContext(), 24);
        // The play mark is 24 dp square and centred over the thumbnail.
        addView(ivPlay, new LayoutParams(playSize, playSize, Gravity.CENTER));

        tvDuration = new TextView(getContext());
        tvDuration.setTextColor(Color.WHITE);
        tvDuration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LayoutParams durationLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        durationLp.setMargins(margin, margin, margin, margin);
        addView(tvDuration, durationLp);

        ivFlag = new ImageView(getContext());
        ivFlag.setImageResource(R.mipmap.toolbar_hd);
        int flagSize = TaDecoration.dip2px(getContext(), 18);
        LayoutParams flagLp = new LayoutParams(flagSize, flagSize, Gravity.TOP | Gravity.START);
        flagLp.setMargins(margin, margin, margin, margin);
        addView(ivFlag, flagLp);
        // Starts hidden; it is public so the binding code can show it for the files that need it.
        ivFlag.setVisibility(GONE);

        tvCheck = new CustomTypefaceTextView(getContext());
        tvCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams checkLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        checkLp.setMargins(margin, margin, margin, margin);
        addView(tvCheck, checkLp);
        // Checked starts false, so this hides the check box and gives it its unticked text and
        // colour before the first bind.
        setChooseStyle(false);
    }

    /**
     * Cells are as high as they are wide, whatever the grid gives them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec measures the height exactly as the width, so a
        // cell given 120 px of width is 120 px high.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void loadImage(String path) {
        TaHelper.getInstance().loadOverrideImage(path, ivImage);
    }

    /**
     * 0 for a picture, 1 for a video (play mark and length shown).
     */
    public void setStyle(int style) {
        // Any style other than 1 hides both, the same as a picture.
        ivPlay.setVisibility(style == 1 ? VISIBLE : GONE);
        tvDuration.setVisibility(style == 1 ? VISIBLE : GONE);
    }

    public void setChooseStyle(boolean chooseMode) {
        checkMode = chooseMode;
        // Hiding the check box keeps the checked field, so the tick shows again if choose mode
        // comes back before the next setChecked.
        tvCheck.setVisibility(chooseMode ? VISIBLE : GONE);
        showCheck();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        showCheck();
    }

    /**
     * Reports the last value given to setChooseStyle, not the album's static choose flag.
     */
    public boolean isCheckMode() {
        return checkMode;
    }

    public void setVideoDuration(String duration) {
        tvDuration.setText(duration);
    }

    private void showCheck() {
        // The text is one of two string resources, for ticked and unticked, drawn by the custom
        // typeface view.
        tvCheck.setText(checked ? R.string.ttf_item_checkbox_s : R.string.ttf_item_checkbox_n);
        // The colour is parsed from the colour manager's current scheme on each call, so a scheme
        // change shows at the next setChecked or setChooseStyle; ticked uses the brand colour,
        // unticked the content colour.
        tvCheck.setTextColor(Color.parseColor(checked ? ColorManager.getInstant().getColorInfo().getBrand1()
                : ColorManager.getInstant().getColorInfo().getContent1()));
    }
}
