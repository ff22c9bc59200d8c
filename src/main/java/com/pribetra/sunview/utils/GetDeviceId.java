/*
 * Keeps one persistent identifier for this installation. getDeviceId first reads the id stored in
 * a hidden .DEVICES file. If that is missing it falls back to a copy kept in SharedPreferences and
 * writes that copy back to the file. If neither exists, createDeviceId makes a new id from the
 * lower-case MD5 hex of a random UUID and saves it to the file. The result is then written to
 * preferences, so file and preferences end up holding the same value; getDevicesDir puts the file
 * under external storage when mounted and under the app's files directory otherwise.
 */
package com.pribetra.sunview.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.pribetra.sunview.base.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * MD5 获取设备唯一码
 */
public class GetDeviceId {
    private static final String DEVICES_FILE_NAME = ".DEVICES";
    /**
     * Evaluated once when the class loads, and used as a child path name inside the directories
     * getDevicesDir builds.
     */
    private static final String CACHE_IMAGE_DIR = Environment.getExternalStorageDirectory().toString();
    //获取设备唯一号
    public static String createDeviceId(Context context){
        //优先在sd卡读取设备Id
        String sdDeviceId = readDeviceID(context);
        StringBuffer devId = new StringBuffer();
        // Non-empty file content is returned exactly as read, without trimming or validation.
        if (sdDeviceId != null&&!"".equals(sdDeviceId)) {
            return sdDeviceId;
        }else{
            if(devId.length()<=0){
                //随机生成一个uuid作为设备Id
                devId.append(UUID.randomUUID().toString().replace("-",""));
            }
            // MD5 of the 32-character UUID text gives a 16-byte digest, so a new id is 32
            // lower-case hex characters.
            String did = GetDeviceId.getMD5(devId.toString(),false);//对生成的字符串进行MD5运算
            // A write failure is only printed, and the new id is still returned. The next call
            // then finds no file and generates a different id unless preferences hold this one.
            if(devId.length()>0){
                //存储id到SD卡
                saveDeviceID(did,context);
            }
            return did;
        }
    }

    /**
     * 从SDcard读取设备Id
     *
     * @return
     */
    public static String readDeviceID(Context mContext) {
        File deviceIDFile = getDevicesDir(mContext);
        StringBuffer buffer = new StringBuffer();
        try {
            // A missing or unreadable file throws here and ends in the catch with a null result.
            // An existing empty file instead yields an empty string.
            FileInputStream inputStream = new FileInputStream(deviceIDFile);
            try {
                InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
                Reader in = new BufferedReader(inputReader);
                int charRead ;
                while ((charRead = in.read()) > -1) {
                    buffer.append((char) charRead);
                }
                in.close();
                return buffer.toString();
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 存储自己的设备id号
     * @param did 设备id
     * @param mContext 上下文
     */
    public static void saveDeviceID(String did, Context mContext) {
        File deviceIDFile = getDevicesDir(mContext);
        try {
            // Opening the stream creates the file or truncates an existing one, so the new id
            // fully replaces the old content.
            FileOutputStream outStream = new FileOutputStream(deviceIDFile);
            try {
                OutputStreamWriter writer = new OutputStreamWriter(outStream, "UTF-8");
                writer.write(did);
                writer.close();
            } finally {
                outStream.close();
            }
        } catch (IOException e) {
            // Failures are only printed; callers get no signal that the id was not stored.
            e.printStackTrace();
        }
    }

    /**
     * 对字符串进行MD5运算
     * @param encryptStr
     * @param isUpper 是否将加密后的字符串转换成大写
     * @return
     */
    public static String getMD5(String encryptStr, boolean isUpper){
        String md5 = "";
        // The digest hashes encryptStr.getBytes(), which uses the platform default charset, so
        // non-ASCII input can hash differently under another default.
        try {
            // 获取md5加密对象
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // 对字符串加密，返回字节数组
            byte[] digest = instance.digest(encryptStr.getBytes());

            md5 =bytesToHex(digest,isUpper);

        } catch (Exception e) {
            // On any failure md5 stays "", so the method returns an empty string rather than
            // throwing.
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * 将字节数组转换成16进制字符串
     * @param bytes
     * @param isUpper 是否将生成的16进制字符串转换成大写
     * @return
     */
    public static String bytesToHex(byte[] bytes, boolean isUpper) {
        StringBuffer md5str = new StringBuffer();
        // 遍历数组
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example, byte
            // -1 becomes 255 and prints as "ff".
            int digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 give one hex digit, so a leading "0" keeps two characters per byte:
            // 10 becomes "0a".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));

        }
        if (isUpper) {
            return md5str.toString().toUpperCase();
        }
        return md5str.toString().toLowerCase();
    }

    /**
     * 获取.DEVICES文件
     * @param context
     * @return
     */
    private static File getDevicesDir(Context context) {
        String state = Environment.getExternalStorageState();
        // External storage is chosen only when its state is exactly MEDIA_MOUNTED. Read-only or
        // removed storage falls through to the internal files directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) {//外部存储可用
            File appDir = new File(Environment.getExternalStorageDirectory(), CACHE_IMAGE_DIR);
            File devicesDir;
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            devicesDir = new File(appDir, DEVICES_FILE_NAME);//在sd卡下的应用目录下创建文件命名为.DEVICES

            return devicesDir;
        } else {//外部存储不可用
            File appDir = new File(context.getFilesDir(), CACHE_IMAGE_DIR);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File devicesDir = new File(appDir, DEVICES_FILE_NAME);//在应用内部存储目录下创建文件命名为.DEVICES
            return devicesDir;
        }
    }



    public static String getDeviceId() {
        try {
            //优先在sd卡读取设备Id
            String sdDeviceId = GetDeviceId.readDeviceID(MyApplication.getContext());

            SharedPreferences userSettings = MyApplication.getContext().getSharedPreferences("DEVICES_ID", Context.MODE_PRIVATE);
            String spDeviceId = userSettings.getString("sp_device_id", null);

            // The preference copy is written back to the file only when it is non-null and
            // non-empty and the file gave null or an empty string.
            if(spDeviceId!=null&&(sdDeviceId==null||"".equals(sdDeviceId))
                    &&!spDeviceId.equals(sdDeviceId)&&(sdDeviceId==null || "".equals(sdDeviceId))
                    &&spDeviceId!=null&&!"".equals(spDeviceId)){
                GetDeviceId.saveDeviceID(spDeviceId,MyApplication.getContext());
                sdDeviceId = spDeviceId;
            }

            // Neither the file nor preferences gave an id, so a new one is generated and saved to
            // the file.
            if(sdDeviceId==null  || "".equals(sdDeviceId)){
                sdDeviceId = GetDeviceId.createDeviceId(MyApplication.getContext());
            }

            userSettings = MyApplication.getContext().getSharedPreferences("DEVICES_ID", Context.MODE_PRIVATE);
            SharedPreferences.Editor spEditor = userSettings.edit();
            spEditor.putString("sp_device_id", sdDeviceId);
            // commit writes synchronously, so the preference copy is stored before the id is
            // returned.
            spEditor.commit();

            return sdDeviceId;
        }catch (Exception e){
            // Any exception in this sequence ends with an empty-string result instead of
            // propagating.
            e.printStackTrace();
        }

        return "";
    }
}
