// Stand-in for the Dahua NetSDK (device SDK, not to be had): record file query reply, room for a given number of files.
package com.company.NetSDK;

public class NET_OUT_QUERY_RECORD_FILE_EX {
    public static class FileInfo {
        public NET_RECORDFILE_INFO stuRecordFileInfo = new NET_RECORDFILE_INFO();
    }

    public int nFileCount;
    public FileInfo[] pstuFileinfo;

    public NET_OUT_QUERY_RECORD_FILE_EX(int maxFileCount) {
        pstuFileinfo = new FileInfo[maxFileCount];
        for (int i = 0; i < maxFileCount; i++) {
            pstuFileinfo[i] = new FileInfo();
        }
    }
}
