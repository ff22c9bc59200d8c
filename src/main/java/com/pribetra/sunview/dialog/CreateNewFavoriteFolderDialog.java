/*
 * Lets the user name and create a new favorite folder (group) in a centred dialog built on
 * BaseCenterDialog, with Butter Knife bindings. initView sets the localized texts and then paints
 * either a portrait or a landscape palette from ColorManager, chosen by the current orientation.
 * Saving trims the entered name and rejects it if it is empty or already in GroupManager's list.
 * Otherwise it asks GroupManager to add the name. Only when the add reports success does it
 * dismiss and post a FavoriteUpdateEvent carrying the new group. Cancel just dismisses.
 */
package com.pribetra.sunview.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.EventBusBean.FavoriteUpdateEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.util.List;

public class CreateNewFavoriteFolderDialog extends BaseCenterDialog {



    /**
     * These fields are package-private because the binding class in the same package assigns them
     * directly. They become null again after unbind.
     */
    @BindView(R.id.etFavoriteFolderName)
    EditText mEditTextFolderName;

    @BindView(R.id.dialogSave)
    CustomTypefaceTextView dialogSave;

    @BindView(R.id.dialogClose)
    CustomTypefaceTextView dialogClose;

    @BindView(R.id.title)
    CustomTypefaceTextView title;


    @BindView(R.id.dividerLine)
    View dividerLine;

    @BindView(R.id.dividerLine1)
    View dividerLine1;

    @BindView(R.id.root)
    ConstraintLayout root;

    public CreateNewFavoriteFolderDialog(Context context) {
        super(context, R.style.fishDialogStyle);
    }


    /**
     * Returns three quarters of the screen width in portrait, or of the screen height in
     * landscape. Dividing by 4 first truncates: a width of 1082 gives 270 * 3 = 810 px.
     */
    @Override
    protected int getWidth() {
        int width = ScreenUtils.isPortrait()?ScreenUtils.getScreenWidth() / 4:ScreenUtils.getScreenHeight()/4;

        return width * 3;
    }

    @Override
    protected void initView() {

        title.setText(UIUtils.getString(R.string.TK_AddFavorite));
        dialogClose.setText(UIUtils.getString(R.string.TK_Cancel));
        dialogSave.setText(UIUtils.getString(R.string.TK_OK));

        // The orientation is read at this point to choose which palette is applied.
        if (ScreenUtils.isPortrait()){
            portraitUI();
        }else {
            landscapeUI();
        }
    }

    @OnClick(R.id.dialogClose)//取消
    public void dialogClose() {
        dismiss();
    }

    /**
     保存
     */
    @OnClick(R.id.dialogSave)//保存
    public void dialogSave() {

        // Trimming means leading or trailing spaces neither get past the empty check nor create a
        // near-duplicate name.
        String  name = mEditTextFolderName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_InputName));
            return;
        }

        List<GroupListBean> groupListBeans = GroupManager.getInstant().getGroupList();
        // The duplicate check compares against every existing group with exact, case-sensitive
        // String.equals. A match shows the already-exists message and stops.
        for (int i = 0;i<groupListBeans.size();i++){
            GroupListBean bean = groupListBeans.get(i);
            if (bean.getName().equals(name)){
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Existed));
                return;
            }
        }

        String result ;
        GroupListBean groupListBean = new GroupListBean();
        groupListBean.setName(name);

        // Result codes from addGroup: 2 shows the already-exists message, 0 shows success, and any
        // other value shows a failure.
        int addResult = GroupManager.getInstant().addGroup(groupListBean);
        if (addResult == 2){
            result =   UIUtils.getString(R.string.TK_Existed);
        }else {
            result =   addResult == 0? UIUtils.getString(R.string.TK_Success):UIUtils.getString(R.string.TK_AddFail);
        }

        ToastUtil.showTextToast(result);

        // Only success closes the dialog. On any other result it stays open with the typed name
        // still in the field.
        if (addResult == 0){
            dismiss();

            // Posted after dismiss, carrying the code 4 and the newly added bean.
            FavoriteUpdateEvent updateEvent = new FavoriteUpdateEvent(4, groupListBean);
            EventBusUtils.postEvent(updateEvent);

        }
    }

    /**
     * Every color is a string from ColorManager's current color info, parsed by Color.parseColor.
     * That call throws IllegalArgumentException if a string is not a valid color.
     */
    public void portraitUI() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        // The eight values are x/y radius pairs for the four corners, here 30 px each, so all
        // corners are rounded evenly.
        gradientDrawable.setCornerRadii(new float[] {30, 30, 30, 30, 30, 30,30,30});
        root.setBackground(gradientDrawable);


        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
        gradientDrawable1.setCornerRadii(new float[] {20, 20, 20, 20, 20, 20,20,20});
        // Gives the input box a 2 px outline in the text2 color around its gray1 fill.
        gradientDrawable1.setStroke(2,Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        mEditTextFolderName.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        mEditTextFolderName.setBackground(gradientDrawable1);

        title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        dialogClose.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
        dialogSave.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        dividerLine.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        dividerLine1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
    }

    /**
     * The landscape palette gives the input a plain fill with no outline. Title and cancel text
     * use content1 and save uses brand1.
     */
    public void landscapeUI() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText5()));
        gradientDrawable.setCornerRadii(new float[] {30, 30, 30, 30, 30, 30,30,30});
        root.setBackground(gradientDrawable);



        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
        mEditTextFolderName.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        mEditTextFolderName.setBackground(gradientDrawable1);

        title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        dialogClose.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        dialogSave.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        dividerLine.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
        dividerLine1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
    }



    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_create_new_favorite_folder;
    }


}
