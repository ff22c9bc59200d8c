/*
 * Bridges Flutter method-channel calls to the face database manager singleton. Each handler reads
 * one argument from the call's map and turns lists or maps into JSON text: by hand when adding or
 * deleting face databases, and with Gson elsewhere. It then passes that text to the manager, logs
 * the native result and replies once through result.success. A missing or malformed argument is
 * reported as a -1 code rather than as a channel error, unless a cast throws. Only getFaceDbData
 * stops the manager's loaded database and registers a new one for a device.
 */
package com.pribetra.sunview.flutter.methodcall

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.pribetra.sunview.activity.UCropSelectActivity
import com.pribetra.sunview.base.MyApplication
import com.pribetra.sunview.logger.Log2
import com.pribetra.sunview.nativeFuntion.FaceDataBaseManager
import com.pribetra.sunview.utils.Util
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 人脸库平台通道层
 */
object FaceDbMethodCall {

    /**
     * 查询人脸库列表
     */
    fun getFaceDbData(call: MethodCall, result: MethodChannel.Result) {
        //先退出之前设备的人脸库数据
        FaceDataBaseManager.getInstant().stopFaceDataBase()
        // devId must be a non-empty String; a missing key, a non-String value and "" all take the
        // empty branch below.
        val devData = ((call.arguments) as? Map<*, *>)?.get("devId") as? String
        if (TextUtils.isEmpty(devData)) {
            Log2.i(
                "Face_TAG", "查询到的人脸库列表数据devId为null"
            )
            // Replies with an empty string instead of an error, and the earlier database has
            // already been stopped by this point.
            result.success("")
            return
        }
        // Set on the shared singleton before registerFaceDataBase, so each registration runs with
        // the device face image folder in place.
        FaceDataBaseManager.getInstant().setFilePath(Util.deviceFaceImage)

        //当前的人脸库数据列表
        val faceDataList = FaceDataBaseManager.getInstant().registerFaceDataBase(devData)
        Log2.i(
            "Face_TAG", "devId: $devData 查询到的人脸库列表数据: $faceDataList"
        )
        result.success(faceDataList)
    }

    /**
     * 添加人脸库
     */
    fun addFaceDbData(call: MethodCall, result: MethodChannel.Result) {
        // Expects a list of maps such as [{name: A, id: 3}]; any other type under newFaceDB casts
        // to null and takes the -1 branch.
        val newFaceDBList =
            ((call.arguments) as? Map<*, *>)?.get("newFaceDB") as? List<*>
        val resultMap = HashMap<String, Any?>()
        if (newFaceDBList?.isNotEmpty() == true) {
            val builder = StringBuilder()
            builder.append("[")
            var newFaceDbName: Any? = ""
            // Builds the JSON array by hand: every key and value goes through toString and is
            // quoted, so [{name: A, id: 3}] becomes [{"name":"A","id":"3"}] and a null value
            // becomes "null".
            newFaceDBList.forEachIndexed { index, value ->
                builder.append("{")
                // A list element that is not a map throws ClassCastException out of this handler.
                val indexMap = value as Map<*, *>
                val entryIterator = indexMap.entries.iterator()
                var entryIndex = 0
                while (entryIterator.hasNext()) {
                    val entry = entryIterator.next()
                    builder.append("\"" + jsonEscape(entry.key) + "\":\"" + jsonEscape(entry.value) + "\"")
                    // The value of each map's first entry is taken as the database name, and with
                    // several maps the last map's first value is the one reported. Which entry
                    // comes first depends on the map's iteration order.
                    if (entryIndex == 0) newFaceDbName = entry.value
                    // Checking against size - 1 puts commas only between entries, so the text has
                    // no trailing comma.
                    if (entryIndex < indexMap.size - 1) builder.append(",")
                    entryIndex++
                }
                builder.append("}")
                if (index < newFaceDBList.size - 1) builder.append(",")
            }
            builder.append("]")
            val rect = FaceDataBaseManager.getInstant().addFaceDataBase(builder.toString())
            Log2.i(
                "Face_TAG", "添加的人脸库数据rect：${rect} ,newName: $newFaceDbName"
            )
            // code carries the manager's return value unchanged, and newFaceDbName tells the
            // caller which name was sent.
            resultMap["code"] = rect
            resultMap["newFaceDbName"] = newFaceDbName

        } else {
            // A null or empty list skips the native call and reports -1 with no name.
            resultMap["code"] = -1
        }
        result.success(resultMap)
    }

    /**
     * 删除人脸库
     */
    fun deleteFaceDbData(call: MethodCall, result: MethodChannel.Result) {
        // Uses the same hand-built JSON as addFaceDbData, and reports the first-entry value of the
        // last map as delFaceDbName.
        val deleteFaceDBList =
            ((call.arguments) as? Map<*, *>)?.get("deleteFaceDB") as? List<*>
        val resultMap = HashMap<String, Any?>()
        if (deleteFaceDBList?.isNotEmpty() == true) {

            val builder = StringBuilder()
            builder.append("[")
            var delFaceDbName: Any? = ""
            deleteFaceDBList.forEachIndexed { index, value ->
                builder.append("{")
                val indexMap = value as Map<*, *>
                val entryIterator = indexMap.entries.iterator()
                var entryIndex = 0
                while (entryIterator.hasNext()) {
                    val entry = entryIterator.next()
                    builder.append("\"" + jsonEscape(entry.key) + "\":\"" + jsonEscape(entry.value) + "\"")
                    if (entryIndex == 0) delFaceDbName = entry.value
                    if (entryIndex < indexMap.size - 1) builder.append(",")
                    entryIndex++
                }
                builder.append("}")
                if (index < deleteFaceDBList.size - 1) builder.append(",")
            }
            builder.append("]")
            val rect = FaceDataBaseManager.getInstant().deleteFaceDataBase(builder.toString())
            Log2.i(
                "Face_TAG", "删除的人脸库数据rect：${rect} ,newName: $delFaceDbName"
            )
            resultMap["code"] = rect
            resultMap["delFaceDbName"] = delFaceDbName

        } else {
            resultMap["code"] = -1
        }
        result.success(resultMap)
    }

    /**
     * 编辑人脸库名称
     */
    fun editFaceDbName(call: MethodCall, result: MethodChannel.Result) {
        val editFaceDBList =
            ((call.arguments) as? Map<*, *>)?.get("editFaceDB") as? List<*>
        val resultMap = HashMap<String, Any?>()
        if (editFaceDBList?.isNotEmpty() == true) {
            //转为json字符
            val editFaceDBJson = GsonUtils.toJson(editFaceDBList)
            val rect = FaceDataBaseManager.getInstant().modifyFaceDataBase(editFaceDBJson)
            Log2.i(
                "Face_TAG", "修改的人脸库数据rect：${rect} ,数据结构: $editFaceDBJson"
            )
            resultMap["code"] = rect
        } else {
            resultMap["code"] = -1
        }
        result.success(resultMap)
    }

    /**
     * 获取人脸库人员列表
     */
    fun getFaceLibrary(call: MethodCall, result: MethodChannel.Result) {
        // faceLibrary must be a non-empty map, and it is sent to the manager as a Gson JSON
        // object.
        val faceLibraryData =
            ((call.arguments) as? Map<*, *>)?.get("faceLibrary") as? Map<*, *>
        val faceLibraryMap = HashMap<String, Any?>()
        if (faceLibraryData?.isNotEmpty() == true) {
            val faceLibraryJson = GsonUtils.toJson(faceLibraryData)
            Log2.i(
                "Face_TAG", "获取人脸库列表key的json数据: $faceLibraryJson"
            )
            val personFaceInfoStr =
                FaceDataBaseManager.getInstant().getPersonFaceKeyList(faceLibraryJson)
            Log2.i(
                "Face_TAG", "sdk人脸库查询出来的数据: $personFaceInfoStr"
            )
            faceLibraryMap["search_result"] = personFaceInfoStr
            // code is 0 whenever the manager was called, whatever personFaceInfoStr holds; -1 only
            // marks a missing or empty argument.
            faceLibraryMap["code"] = 0
        } else {
            faceLibraryMap["code"] = -1
        }
        result.success(faceLibraryMap)
    }

    /**
     * 获取人脸文件夹下的人员信息
     */
    fun getFacePersonsInfo(call: MethodCall, result: MethodChannel.Result) {
        val groupListString =
            ((call.arguments) as? Map<*, *>)?.get("groupList") as? List<*>
        // The reply type depends on the outcome: the Int -1 here, otherwise whatever
        // getPersonInfos returns.
        if (groupListString.isNullOrEmpty()) {
            result.success(-1)
            return
        }
        val groupListStringJson = GsonUtils.toJson(groupListString)
        Log2.i(
            "Face_TAG", "获取人脸库列表group查询用户信息: $groupListStringJson"
        )
        val searchFaceInfoStr =
            FaceDataBaseManager.getInstant().getPersonInfos(groupListStringJson)
        Log2.i(
            "Face_TAG", "获取人脸库列表group查询用户信息rect: $searchFaceInfoStr"
        )
        result.success(searchFaceInfoStr)
    }

    /**
     * 删除人脸人员信息
     */
    fun deleteFacePersonsInfo(call: MethodCall, result: MethodChannel.Result) {
        val delFacePersonInfo =
            ((call.arguments) as? Map<*, *>)?.get("deleteFacePersonInfo") as? List<*>
        // Follows the same -1 convention as getFacePersonsInfo when the list is missing or empty.
        if (delFacePersonInfo.isNullOrEmpty()) {
            result.success(-1)
            return
        }
        val delFacePersonInfoJson = GsonUtils.toJson(delFacePersonInfo)
        Log2.i(
            "Face_TAG", "删除的人脸用户信息数据: $delFacePersonInfoJson"
        )
        val rect = FaceDataBaseManager.getInstant().delFaceData(
            delFacePersonInfoJson
        )
        Log2.i(
            "Face_TAG", "删除人脸数据rect: $rect"
        )
        result.success(rect)
    }

    /**
     * 相册，相机选择来源
     */
    fun selectPicture(call: MethodCall, result: MethodChannel.Result) {
        val selectType =
            ((call.arguments) as? Map<*, *>)?.get("type") as? Int
        // Only 1 (camera) and 2 (album) open the crop activity; any other or missing type does
        // nothing.
        when (selectType) {
            //相机
            1 -> {
                UCropSelectActivity.startActivity(
                    MyApplication.getContext(),
                    UCropSelectActivity.CAMERA_TYPE
                )
            }

            //相册
            2 -> UCropSelectActivity.startActivity(
                MyApplication.getContext(),
                UCropSelectActivity.PICTURE_TYPE
            )

        }
        // Replies 0 right after starting the activity and before any picture is picked, so the
        // result says nothing about the selection.
        result.success(0)
    }

    /**
     * 获取人员类型
     */
    fun getFaceAddInfoPersonType(call: MethodCall, result: MethodChannel.Result) {
        // Takes no arguments from the call.
        val getPersonType = FaceDataBaseManager.getInstant().getPersonType()
        Log2.i(
            "Face_TAG", "获取到的人员类型 $getPersonType"
        )
        result.success(getPersonType)
    }

    /**
     * 添加名单信息
     */
    fun addFacePersonInfo(call: MethodCall, result: MethodChannel.Result) {
        // Any?.toString() turns a missing key into the text "null", and a map value would arrive
        // in its toString form rather than as JSON.
        val addPersonData = (call.arguments as? Map<*, *>)?.get("addFacePersonData").toString()
        val imagePath = (call.arguments as? Map<*, *>)?.get("imgPath").toString()
        Log2.i(
            "Face_TAG", "添加名单数据 $addPersonData ,图片生成的路径地址: $imagePath"
        )
        val addFaceDataToDB = FaceDataBaseManager.getInstant().addFaceDataToDB(
            addPersonData, imagePath
        )
        Log2.i(
            "Face_TAG", "新建名单sdk返回结果: $addFaceDataToDB"
        )
        result.success(addFaceDataToDB)
    }

    /**
     * 编辑人脸人员信息
     */
    fun editFacePersonInfo(call: MethodCall, result: MethodChannel.Result) {
        // Reads the key spelled eidtFacePersonData, and as in addFacePersonInfo a missing value
        // reaches modFaceData as the text "null".
        val eidtPersonData = (call.arguments as? Map<*, *>)?.get("eidtFacePersonData").toString()
        val imagePath = (call.arguments as? Map<*, *>)?.get("imgPath").toString()
        Log2.i(
            "Face_TAG", "编辑的人脸信息数据 $eidtPersonData ,图片生成的路径地址: $imagePath"
        )
        val nRet = FaceDataBaseManager.getInstant().modFaceData(
            eidtPersonData, imagePath
        )
        Log2.i(
            "Face_TAG", "编辑的人脸信息数据nRet: $nRet"
        )
        result.success(nRet)
    }

    /**
     * Backslashes are escaped before quotes, because in the reverse order the backslash added for
     * a quote would be doubled. For example, a"b\ becomes a\"b\\.
     */
    private fun jsonEscape(value: Any?): String {
        return value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
    }

}
