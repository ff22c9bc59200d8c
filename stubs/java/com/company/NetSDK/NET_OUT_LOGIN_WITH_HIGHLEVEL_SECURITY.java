// Stand-in for the Dahua NetSDK (device SDK, not to be had): login reply; nError 1 = wrong user name or password.
package com.company.NetSDK;

public class NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY {
    public int nError;
}
