// Stand-in for the Dahua NetSDK (device SDK, not to be had): callback reporting download progress by record file; downLoadSize -1 marks the end.
package com.company.NetSDK;

public interface CB_fTimeDownLoadPosCallBack {
    void invoke(long handle, int totalSize, int downLoadSize, int index, NET_RECORDFILE_INFO recordFileInfo);
}
