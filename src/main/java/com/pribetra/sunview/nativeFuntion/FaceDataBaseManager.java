/*
 * Java handle onto native face-database routines, reached through one lazily created instance.
 * Callers set file paths, register, add, modify or delete databases, add, change or remove face
 * entries, and search device face images. All work happens in native code; the Java side only
 * supplies JSON strings and paths and receives ints or strings back.
 */
package com.pribetra.sunview.nativeFuntion;

public class FaceDataBaseManager {

    private FaceDataBaseManager (){

    }
    /**
     * Holder idiom: the JVM initialises this nested class only on the first getInstant call, so
     * the instance is created once, lazily, without explicit locking.
     */
    private static final class FaceDataBaseManagerHolder{
        static final FaceDataBaseManager faceDataBaseManager = new FaceDataBaseManager();
    }
    public static FaceDataBaseManager getInstant(){
        return FaceDataBaseManagerHolder.faceDataBaseManager;
    }


    /**
     * set face file path
     * @param json
     */
    public native void setFilePath (String json);

    /**
     * @param json
     * @param path
     */
    public native int addFaceDataToDB (String json, String path);

    /**
     * 根据节点返回人脸
     * @param filePath
     * @param startGroup
     */
    public native String getFaceByNode (String filePath, String startGroup);

    public native int addFaceDataBase (String json);

    public native String registerFaceDataBase (String json);

    public native int deleteFaceDataBase (String json);

    public native void stopFaceDataBase ();

    /**
     * @param json
     * @param path
     */
    public native int modFaceData(String json, String path);

    /**
     * @param json
     */
    public native int delFaceData (String json);

    /**
     * @param json
     */
    public native int modifyFaceDataBase (String json);

    public native String getPersonType ();

    /**
     * 查询人脸信息
     * @param json
     */
    public native String getPersonFaceKeyList (String json);

    /**
     * 搜索设备人脸图
     * @param deviceId
     * @param pathListJson
     */
    public native int searchDeviceFaceImg (String deviceId, String pathListJson);


    /**
     * 删除人脸图片
     */

    public native void deleteFaceSearchImage ();

    /**
     * getPersonInfos
     */

    public native int getPersonInfos (String json);

    public native String getDatabase ();

    public native void setDeviceFaceSearchImgPath (String path);
}
