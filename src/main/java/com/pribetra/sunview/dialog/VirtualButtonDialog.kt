/*
 * Lists virtual buttons from a JSON array string and sends the tapped entry to the device named by
 * id through DeviceManagerJni.testVirButton. onCreate sizes the window, parses arrList with Gson
 * into a list for VirtualButtonAdapter, and wires the item click. The click shows loadingDialog
 * and runs setVirButton on a new thread. That method reshapes the entry's JSON by typeName, calls
 * the native method, and posts back to the RecyclerView to hide the loading dialog and show a
 * success or failure toast.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.google.gson.reflect.TypeToken
import com.pribetra.sunview.R
import com.pribetra.sunview.adapter.VirtualButtonAdapter
import com.pribetra.sunview.databinding.DialogVirtualButtonBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni
import com.pribetra.sunview.utils.CommUtils
import com.pribetra.sunview.utils.DDLog
import com.pribetra.sunview.utils.ToastUtil
import com.pribetra.sunview.utils.UIUtils
import com.pribetra.sunview.view.LinearDividerDecoration
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

class VirtualButtonDialog(context: Context,  var arrList: String, var id: String) : Dialog(context) {

    private val binding: DialogVirtualButtonBinding = DialogVirtualButtonBinding.inflate(LayoutInflater.from(context))

    /**
     * Created in init, so it exists before onCreate wires the item clicks that show it.
     */
    public val loadingDialog: LoadingDialog

    init {
        setContentView(binding.root)
        loadingDialog = LoadingDialog(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.let {
            val params = it.attributes?.apply {
                // Sizes are in display pixels; a 1080x2340 display gives a 810x1170 dialog.
                width = it.windowManager.defaultDisplay.width * 3 / 4
                height = it.windowManager.defaultDisplay.height / 2
                gravity = Gravity.CENTER
            }
            it.attributes = params
        }
        // 点击取消按钮关闭 Dialog
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        // Throws if arrList is not a JSON array
        JSONArray(arrList)
        // Gson with List<Any> maps each JSON object to a map-like value, not a JSONObject; the
        // JSONArray line above only checks the format.
        var objMap = CommUtils.getInstant().gson.fromJson<List<Any>>(arrList, object : TypeToken<List<Any>>() {}.type)
        DDLog.e("objMap ===$objMap")

        val adapter = VirtualButtonAdapter(context)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        var dividerItemDecoration = LinearDividerDecoration(1)
        dividerItemDecoration.setDividerColor(Color.parseColor(ColorManager.getInstant().colorInfo.gray1))
        binding.recyclerView.addItemDecoration(
            dividerItemDecoration
        )
        adapter.setDataList(objMap)
        adapter.setOnItemListener(object : VirtualButtonAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: String) {
                loadingDialog.show()
                // The native call runs off the main thread, and all UI work afterwards goes
                // through post.
                thread {
                    setVirButton(item)
                }
            }
        })
    }

    fun setVirButton(item: String){
        var jsonObject = JSONObject(item)
        var type = 1
        // For "MB_", typeName and user_num are dropped, and each non-empty name in
        // user_button_list goes into button_list, which replaces it with type 1. For example,
        // [{"name":"A"},{"name":""}] becomes ["A"]. Any other typeName only loses that key and
        // uses type 2. getString throws if typeName is missing.
        if(jsonObject.getString("typeName").equals("MB_")){
            jsonObject.remove("typeName")
            jsonObject.remove("user_num")
            val array = JSONArray()
            val objArr: JSONArray =
                jsonObject.getJSONArray("user_button_list")
            for (k in 0 until objArr.length()) {
                val str = objArr.getJSONObject(k).getString("name")
                if (!StringUtils.isEmpty(str)) {
                    array.put(str)
                }
            }
            DDLog.d("array= $array")
            jsonObject.put("button_list", array)
            jsonObject.remove("user_button_list")
        }else{
            type = 2
            jsonObject.remove("typeName")
        }
        DDLog.e("VirtualButtonDialog jsonObject11 = $jsonObject")
        var testVirButton = DeviceManagerJni.getInstant().testVirButton(id, jsonObject.toString(), type)
        DDLog.e("VirtualButtonDialog testVirButton = $testVirButton")
        // post runs the runnable on the view's UI thread, where the dialog dismiss and the Toast
        // must happen; a native result of 0 counts as success.
        binding.recyclerView.post(Runnable {
            loadingDialog.dismiss()
            if(testVirButton == 0){
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Success))
            }else{
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Failed))
            }
        })

    }

    private fun getDialogWidth(): Int {
        // This uses the same width formula as onCreate; window!! throws if the dialog has no
        // window.
        return window!!.windowManager.defaultDisplay.width * 3 / 4
    }
}
