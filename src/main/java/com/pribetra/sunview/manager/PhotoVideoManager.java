/*
 * Scans the PhotoAlbum folder under Util.rootPath and groups its files into Imagevideo buckets
 * keyed by the file name's text before its first space. Three parallel caches hold all files,
 * names containing .jpg and names containing .mp4; each getter clears its map and list, rescans
 * the folder and sets its loaded flag. deleteImgVideo removes files from disk, asks the media
 * scanner to rescan each path, resets all three loaded flags and drops deleted paths from the
 * all-files buckets. The shared instance is created when the class loads.
 */
package com.pribetra.sunview.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.Imagevideo;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoVideoManager {
    private String mMediaPath = Util.rootPath + "/PhotoAlbum/";
    /**
     * Key-to-bucket maps used while scanning; each list below holds the same bucket objects in
     * first-seen order.
     */
    private HashMap<String, Imagevideo> mImgVideoBucketList = new HashMap<>();
    private HashMap<String, Imagevideo> mImgBucketList = new HashMap<>();
    private HashMap<String, Imagevideo> mVideoBucketList = new HashMap<>();
    private List<Imagevideo> mImgVideoList = new ArrayList<>();
    private List<Imagevideo> mImgList = new ArrayList<>();
    private List<Imagevideo> mVideoList = new ArrayList<>();
    private static PhotoVideoManager instance = new PhotoVideoManager();
    //是否初始化过数据
    private boolean mIsImgInitDate = false;
    private boolean mIsVideoInitDate = false;
    private boolean mIsImgVideoInitDate = false;

    private PhotoVideoManager() {
    }

    public static PhotoVideoManager getInstanst() {
        return instance;
    }

    /**
     * Type 1 collects every file regardless of extension.
     */
    public List<Imagevideo> getAllBucketList() {
        mImgVideoBucketList.clear();
        mImgVideoList.clear();
        getImgVideoList(mImgVideoBucketList, mImgVideoList, 1);
        mIsImgVideoInitDate = true;
        return mImgVideoList;
    }

    public List<Imagevideo> getImgBucketList() {
        mImgBucketList.clear();
        mImgList.clear();
        getImgVideoList(mImgBucketList, mImgList, 2);
        mIsImgInitDate = true;
        return mImgList;
    }

    public List<Imagevideo> getVideoBucketList() {
        mVideoBucketList.clear();
        mVideoList.clear();
        getImgVideoList(mVideoBucketList, mVideoList, 3);
        mIsVideoInitDate = true;
        return mVideoList;
    }

    //删除成功返回true，否则false
    public boolean deleteImgVideo(String hilepath[]) {
        // allDeleted starts false for an empty array and is ANDed with each result, so it is true
        // only if every path was deleted; later paths are still attempted after a failure.
        boolean hasDeleted = false;
        boolean allDeleted = hilepath.length > 0;
        for (int i = 0; i < hilepath.length; i++) {
            String filePath = hilepath[i];
            hasDeleted=FileUtils.deleteFile(filePath);
            allDeleted &= hasDeleted;
            //更新抓拍图片
            Context mContext = MyApplication.getContext();
            // The scan broadcast is sent for every path, whether or not its delete succeeded.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(filePath))));
            mIsImgInitDate = false;
            mIsVideoInitDate = false;
            mIsImgVideoInitDate = false;
            if (hasDeleted) {
                // Matching takes the full path's text before its first space and tests it with
                // contains against each bucket key; e.g. "/a/PhotoAlbum/K 1.jpg" gives
                // "/a/PhotoAlbum/K", which contains key "K".
                String[] filePaths = filePath.split(" ");
                for (Map.Entry<String, Imagevideo> entry : mImgVideoBucketList.entrySet()) {
                    if (filePaths[0].contains(entry.getKey())) {
                        List<Imagevideo.ImgUrl> list = entry.getValue().getList();
                        // Only the all-files buckets are pruned; the image-only and video-only
                        // buckets keep the path until they are rescanned.
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getImgUrl().equals(filePath)){
                                list.remove(j);
                            }
                        }
                    }
                }
            }
        }
        return allDeleted;

    }

    /**
     * Deletes MediaStore image rows whose DATA column matches filePath followed by "%", so a
     * folder path removes every row beneath it, and any "%" or "_" in the path also acts as a
     * wildcard.
     */
    public static void updateFileFromDatabase(Context context, String filePath) {
        String where = MediaStore.Images.Media.DATA + " like ?";
        int result = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{filePath + "%"});
        if (result > 0) {
            Log.e("", "媒体库更新成功！");
        }
    }

    public void setIsImgInitDate(boolean isInitDate) {
        mIsImgInitDate = isInitDate;
    }

    public void setIsVideoInitDate(boolean isInitDate) {
        mIsVideoInitDate = isInitDate;
    }

    public void setIsImgVideoInitDate(boolean isInitDate) {
        mIsImgVideoInitDate = isInitDate;
    }

    /**
     * 获取本地图片与视频列表
     */
    public void getImgVideoList(HashMap<String, Imagevideo> imgVideos, List<Imagevideo> list, int type) {
        // type 1 keeps every file, 2 only names containing ".jpg", 3 only names containing ".mp4";
        // a name with no space uses the whole name as its key.
        Imagevideo hibean;
        //查找文件
        File fbase = new File(mMediaPath);
        // A missing folder or a failed listing leaves the map and list untouched; listFiles
        // returns no set order, so bucket order follows the file system.
        if (fbase.exists()) {
            File[] filearr = fbase.listFiles();
            if (filearr != null) {
                for (int i = 0; i < filearr.length; i++) {
                    String filename = filearr[i].getName();
                    String[] fSplit = filename.split(" ");
                    // A key that already has a bucket gets this file appended to it, subject to
                    // the type's name filter.
                    if (imgVideos.containsKey(fSplit[0])) {
                        if (type == 1) {
                            hibean = imgVideos.get(fSplit[0]);
                            hibean.setDate(fSplit[0]);
                            hibean.setIsDown(true);
                            hibean.setIsAllSelect(false);
                            Imagevideo.ImgUrl ul = hibean.new ImgUrl();
                            ul.setIsSelect(false);
                            ul.setImgUrl(filearr[i].getAbsolutePath());
                            hibean.getList().add(ul);
                        } else if (type == 2) {
                            // contains matches ".jpg" anywhere in the name, not only as the
                            // extension, and is case-sensitive.
                            if (filename.contains(".jpg")) {
                                hibean = imgVideos.get(fSplit[0]);
                                hibean.setDate(fSplit[0]);
                                hibean.setIsDown(true);
                                Imagevideo.ImgUrl ul = hibean.new ImgUrl();
                                ul.setIsSelect(false);
                                ul.setImgUrl(filearr[i].getAbsolutePath());
                                hibean.getList().add(ul);
                            }
                        } else if (type == 3) {
                            if (filename.contains(".mp4")) {
                                hibean = imgVideos.get(fSplit[0]);
                                hibean.setDate(fSplit[0]);
                                hibean.setIsDown(true);
                                Imagevideo.ImgUrl ul = hibean.new ImgUrl();
                                ul.setIsSelect(false);
                                ul.setImgUrl(filearr[i].getAbsolutePath());
                                hibean.getList().add(ul);
                            }
                        }
                    } else {
                        // A new key builds a bucket holding this file; for types 2 and 3 it is
                        // stored only when the file passes the filter, so a key whose first file
                        // fails the filter starts its bucket at a later matching file.
                        hibean = new Imagevideo();
                        hibean.setIsAllSelect(false);
                        hibean.setDate(fSplit[0]);
                        hibean.setIsDown(true);
                        Imagevideo.ImgUrl ul = hibean.new ImgUrl();
                        ul.setIsSelect(false);
                        ul.setImgUrl(filearr[i].getAbsolutePath());
                        hibean.getList().add(ul);
                        if (type == 1) {
                            imgVideos.put(fSplit[0], hibean);
                            list.add(hibean);
                        } else if (type == 2) {
                            if (filename.contains(".jpg")) {
                                imgVideos.put(fSplit[0], hibean);
                                list.add(hibean);
                            }
                        } else if (type == 3) {
                            if (filename.contains(".mp4")) {
                                imgVideos.put(fSplit[0], hibean);
                                list.add(hibean);
                            }

                        }

                    }
                }
            }
        }
    }

}
