/*
 * Shows a menu for one device, anchored to the bottom of the screen, with its display name and
 * rows for Live, Playback, Settings, Top, arming and virtual buttons, all colored from the current
 * ColorManager palette. initView builds everything, and onCreate calls it after it sets the
 * content view and the window layout. Live, Playback and Top report back through the callback
 * given to setOnItemClickListener, using the companion keys. Settings serializes the device with
 * Gson and hands it to DeviceManagerFlutterUtils. On the US03 app type, the arm state is read
 * through DeviceManagerJni and stored in armstatus, where it decides which rows show, the arm icon
 * and label, and what an arm click sends to setArmedState.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.StringUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.databinding.DialogDeviceBinding
import com.pribetra.sunview.flutter.utils.DeviceManagerFlutterUtils
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni
import com.pribetra.sunview.utils.AppTypeUtils
import com.pribetra.sunview.utils.CommUtils
import com.pribetra.sunview.utils.DDLog
import com.pribetra.sunview.utils.UIUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * deviceIndex is the position the caller passes in; at 0 both Top rows are dimmed and ignore
 * clicks.
 */
class DeviceMenuDialog(context: Context, val deviceInfos: DeviceInfos, val deviceIndex:Int) :
    Dialog(context, R.style.AlarmDialogStyle) {


    /**
     * Inflated at construction, so every view exists before onCreate attaches the root and
     * initView wires it up.
     */
    private val mBinding: DialogDeviceBinding = DialogDeviceBinding.inflate(LayoutInflater.from(context))

    /**
     * Keys handed to the item-click callback to say which row was tapped.
     */
    companion object {
        const val LIVE = "device_live"
        const val PLAY_BACK = "device_playback"
        const val TOP = "device_top"
    }

    /**
     * Arm state taken from the arm_nvr field. It stays 0 unless the US03 branch parses it, and an
     * arm click does not update it because the dialog dismisses.
     */
    private var armstatus = 0

    /**
     * Optional; when null, Live, Playback and Top still dismiss the dialog but report nothing.
     */
    private var listener: ((String) -> Unit)? = null

    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            mBinding.getRoot()
        )
        // Pins the window to the bottom at full width and content height, so the menu sits on the
        // screen's lower edge.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }

    fun initView(){
        // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so with 10dp the first four values round only the top two corners and the
        // bottom stays square.
        val px = UIUtils.dip2px(10).toFloat()
        val radii = floatArrayOf(
            px,
            px,
            px,
            px,
            0f,
            0f,
            0f,
            0f
        )
        val drawable = GradientDrawable()
        drawable.cornerRadii = radii
        drawable.setColor(Color.parseColor(ColorManager.getInstant().colorInfo.content1))

        mBinding.lyDialogDevice.background = drawable

        mBinding.tvDialogDeviceNickname.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        // If nickName is null or empty, it is replaced by address when netLinkType is 1 and by
        // uuid otherwise; for example, nickName "" with netLinkType 2 shows the uuid.
        var nickName = deviceInfos.nickName
        if (nickName == null || nickName.isEmpty()) {
            nickName = if (deviceInfos.netLinkType == 1) {
                deviceInfos.address
            } else {
                deviceInfos.uuid
            }
        }
        mBinding.tvDialogDeviceNickname.text = nickName

        if (AppTypeUtils.isUS03) {
            val armedState =
                DeviceManagerJni.getInstant().getArmedState(deviceInfos.id, 0)
            try {
                // The reply nests JSON inside a string: arm_state_param holds JSON text, and its
                // arm_nvr integer becomes armstatus. A JSONException, such as one from an empty
                // reply, is swallowed and armstatus stays 0.
                val jsonObject = JSONObject(
                    JSONObject(armedState).getString(
                        "arm_state_param"
                    )
                )
                armstatus = jsonObject.getInt("arm_nvr")
            } catch (e: JSONException) {
            }

            // An empty reply hides the arm, virtual-button and bottom rows and shows the Setting
            // and Top rows. A non-empty reply does the reverse and disables the arm row while
            // armstatus is 1 or 2.
            if (StringUtils.isEmpty(armedState)) {
                mBinding.llDialogDeviceArmButton.visibility = View.GONE
                mBinding.llDialogDeviceVartualButton.visibility = View.GONE
                mBinding.lyBottom.visibility = View.GONE
                mBinding.llDialogDeviceSetting.visibility = View.VISIBLE
                mBinding.llDialogDeviceTop.visibility = View.VISIBLE
            } else {
                mBinding.llDialogDeviceArmButton.visibility = View.VISIBLE
                mBinding.llDialogDeviceVartualButton.visibility = View.VISIBLE
                mBinding.lyBottom.visibility = View.VISIBLE
                mBinding.llDialogDeviceSetting.visibility = View.GONE
                mBinding.llDialogDeviceTop.visibility = View.GONE
                mBinding.llDialogDeviceArmButton.setEnabled(armstatus != 1 && armstatus != 2)
            }
        }

        // This only dims the rows; the matching click handlers below return early for index 0.
        if (deviceIndex == 0) {
            mBinding.llDialogDeviceTop.setAlpha(0.4f)
            mBinding.llDialogDeviceTop1.setAlpha(0.4f)
        }

        mBinding.tvDialogDeviceLive.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.tvDialogDeviceLive.text = context.getString(R.string.TK_Live)

        mBinding.tvDialogDeviceArmButton.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.tvDialogDeviceArmButton.text =
            context.getString(R.string.TK_Arm)

        mBinding.tvDialogDevicePlayback.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.tvDialogDevicePlayback.text = context.getString(R.string.TK_Playback)

        mBinding.tvDialogDeviceSetting.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.tvDialogDeviceSetting.text = context.getString(R.string.TK_device_Settings)

        mBinding.tvDialogDeviceSetting1.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.tvDialogDeviceSetting1.text = context.getString(R.string.TK_device_Settings)

        mBinding.tvDialogDeviceVartualButton.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.tvDialogDeviceVartualButton.text =
            context.getString(R.string.TK_VirtualButton)

        mBinding.tvDialogDeviceTop.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.tvDialogDeviceTop.text = context.getString(R.string.TK_Top)
        mBinding.tvDialogDeviceTop1.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.tvDialogDeviceTop1.text = context.getString(R.string.TK_Top)

        // A 50dp radius on all eight values gives a fully rounded backdrop; this one drawable
        // instance is set on every icon view below.
        val pxRadius = UIUtils.dip2px(50).toFloat()
        val radii2 = floatArrayOf(
            pxRadius,
            pxRadius,
            pxRadius,
            pxRadius,
            pxRadius,
            pxRadius,
            pxRadius,
            pxRadius
        )
        val background = GradientDrawable()
        background.setCornerRadii(radii2)
        background.setColor(Color.parseColor(ColorManager.getInstant().colorInfo.gray1))

        mBinding.ctDialogDeviceLive.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.ctDialogDeviceLive.setBackground(background)

        mBinding.ctDialogDevicePlayback.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.ctDialogDevicePlayback.setBackground(background)

        mBinding.ctDialogDeviceSetting.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.ctDialogDeviceSetting.setBackground(background)

        mBinding.ctDialogDeviceSetting1.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.ctDialogDeviceSetting1.setBackground(background)

        mBinding.ctDialogDeviceTop.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.ctDialogDeviceTop.setBackground(background)

        mBinding.ctDialogDeviceTop1.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.ctDialogDeviceTop1.setBackground(background)


        mBinding.ctDialogDeviceVartualTop.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.ctDialogDeviceVartualTop.setBackground(background)

        mBinding.ctDialogDeviceArmTop.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        mBinding.ctDialogDeviceArmTop.setBackground(background)

        //1 ：完全布防 2 ：完全对防 3 :在家对防 4 :在家对防状态
        if (armstatus == 1) {
            // States 1 and 2 dim the arm icon to 0.4 alpha, matching the disabled arm row. State 3
            // keeps Arm with a hard-coded color, 4 shows the off icon with Disarm, and any other
            // value, including 0, leaves the Arm label set earlier.
            mBinding.ctDialogDeviceArmTop.setText(R.string.ttf_icon_device_arm_on)
            mBinding.tvDialogDeviceArmButton.text =
                context.getString(R.string.TK_Arm)
            mBinding.ctDialogDeviceArmTop.setAlpha(0.4f)
        } else if (armstatus == 2) {
            mBinding.ctDialogDeviceArmTop.setText(R.string.ttf_icon_device_arm_off)
            mBinding.tvDialogDeviceArmButton.text =
                context.getString(R.string.TK_Disarm)
            mBinding.ctDialogDeviceArmTop.setAlpha(0.4f)
        } else if (armstatus == 3) {
            mBinding.ctDialogDeviceArmTop.setText(R.string.ttf_icon_device_arm_on)
            mBinding.ctDialogDeviceArmTop.setTextColor(Color.parseColor("#1FC5D2"))
            mBinding.tvDialogDeviceArmButton.text =
                context.getString(R.string.TK_Arm)
        } else if (armstatus == 4) {
            mBinding.ctDialogDeviceArmTop.setText(R.string.ttf_icon_device_arm_off)
            mBinding.tvDialogDeviceArmButton.text =
                context.getString(R.string.TK_Disarm)
        }

        // States 1 and 2 are ignored. State 4 switches the display to the on icon with Arm and
        // sends true, while 0 and 3 switch to the off icon with Disarm and send false. The value
        // goes to setArmedState with second argument 0, and the dialog closes without reading the
        // state again.
        mBinding.llDialogDeviceArmButton.setOnClickListener { v: View? ->
            if (armstatus == 1 || armstatus == 2) {
                return@setOnClickListener
            }
            var b = false
            if (armstatus == 4) {
                mBinding.ctDialogDeviceArmTop.setTextColor(Color.parseColor("#1FC5D2"))
                mBinding.ctDialogDeviceArmTop.setText(R.string.ttf_icon_device_arm_on)
                mBinding.tvDialogDeviceArmButton.text =
                    context.getString(R.string.TK_Arm)
                b = true
            } else {
                mBinding.ctDialogDeviceArmTop.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
                mBinding.ctDialogDeviceArmTop.setText(R.string.ttf_icon_device_arm_off)
                mBinding.ctDialogDeviceArmTop.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
                mBinding.tvDialogDeviceArmButton.text =
                    context.getString(R.string.TK_Disarm)
            }
            DDLog.d("dialog==", "$armstatus=== onClick: ${if (b) 1 else 0}")
            DeviceManagerJni.getInstant().setArmedState(deviceInfos.id, 0, b)
            dismiss()
        }
        // The list is fetched on each tap. Only a non-empty result opens VirtualButtonDialog and
        // closes this menu; otherwise the menu stays open.
        mBinding.llDialogDeviceVartualButton.setOnClickListener { v: View? ->
            val buttonList =
                DeviceManagerJni.getInstant().getButtonList(deviceInfos.id, 0)
            DDLog.e("getButtonList===$buttonList")
            if (!StringUtils.isEmpty(buttonList)) {
                VirtualButtonDialog(context, buttonList, deviceInfos.id).show()
                dismiss()
            }
        }
        // Dismisses whether or not a callback is set.
        mBinding.llDialogDeviceLive.setOnClickListener { v: View? ->
            if (listener != null) {
                listener!!.invoke(LIVE)
            }
            dismiss()
        }
        mBinding.llDialogDevicePlayback.setOnClickListener { v: View? ->
            if (listener != null) {
                listener!!.invoke(PLAY_BACK)
            }
            dismiss()
        }
        // Closes the menu before serializing deviceInfos with Gson and passing the JSON text to
        // openDeviceEditIntent.
        mBinding.llDialogDeviceSetting.setOnClickListener { v: View? ->
            dismiss()
            val deviceInfoStr = CommUtils.getInstant().gson.toJson(
                deviceInfos
            )
            DeviceManagerFlutterUtils.openDeviceEditIntent(deviceInfoStr)
        }
        // Index 0 returns without dismissing, so the dimmed row does nothing; other indexes report
        // TOP and close.
        mBinding.llDialogDeviceTop.setOnClickListener { v: View? ->
            if (deviceIndex == 0) {
                return@setOnClickListener
            }
            if (listener != null) {
                listener!!.invoke(TOP)
            }
            dismiss()
        }

        // Same behavior as the first Setting row, for the second Setting view.
        mBinding.llDialogDeviceSetting1.setOnClickListener { v: View? ->
            dismiss()
            val deviceInfoStr = CommUtils.getInstant().gson.toJson(
                deviceInfos
            )
            DeviceManagerFlutterUtils.openDeviceEditIntent(deviceInfoStr)
        }
        // Same index-0 guard and TOP report as the first Top row.
        mBinding.llDialogDeviceTop1.setOnClickListener { v: View? ->
            if (deviceIndex == 0) {
                return@setOnClickListener
            }
            if (listener != null) {
                listener!!.invoke(TOP)
            }
            dismiss()
        }
    }
}
