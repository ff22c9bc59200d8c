// Stand-in for the Dahua NetSDK (device SDK, not to be had): callback receiving a snapshot picture.
package com.company.NetSDK;

public interface CB_fSnapRev {
    void invoke(long loginHandle, byte[] buffer, int pictureLength, int encodeType, int cmdSerial);
}
