package com.pribetra.sunview.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands album files (or the log QR picture) to other apps through the system share sheet. The
 * files are offered as content URIs of the app's FileProvider, with read permission granted.
 */
public class TaShareManager {

    private static volatile TaShareManager instance;
    /**
     * Authority of the FileProvider; null means "<package>.fileprovider".
     */
    private String fileProviderName;

    private TaShareManager() {
    }

    public static TaShareManager getInstance() {
        if (instance == null) {
            synchronized (TaShareManager.class) {
                if (instance == null) {
                    instance = new TaShareManager();
                }
            }
        }
        return instance;
    }

    public TaShareManager setFileProviderName(String fileProviderName) {
        this.fileProviderName = fileProviderName;
        return this;
    }

    public void openShare(Activity activity, String path) {
        openShare(activity, Collections.singletonList(path));
    }

    /**
     * One file goes out as ACTION_SEND, several as ACTION_SEND_MULTIPLE. Missing files are
     * skipped; with none left nothing is opened.
     */
    public void openShare(Activity activity, List<String> paths) {
        if (activity == null || paths == null) {
            return;
        }
        String authority = fileProviderName != null ? fileProviderName : activity.getPackageName() + ".fileprovider";
        ArrayList<Uri> uris = new ArrayList<>();
        boolean allImages = true;
        boolean allVideos = true;
        for (String path : paths) {
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                continue;
            }
            uris.add(FileProvider.getUriForFile(activity, authority, file));
            allImages &= FileUtils.isImageFile(path);
            allVideos &= FileUtils.isVideoFile(path);
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(allImages ? "image/*" : allVideos ? "video/*" : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
