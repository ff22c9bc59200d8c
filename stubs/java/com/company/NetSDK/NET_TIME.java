// Stand-in for the Dahua NetSDK (device SDK, not to be had): a date and time, month 1-based.
package com.company.NetSDK;

import java.util.Locale;

public class NET_TIME {
    public long dwYear;
    public long dwMonth;
    public long dwDay;
    public long dwHour;
    public long dwMinute;
    public long dwSecond;

    /** yyyy-MM-dd HH:mm:ss */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond);
    }
}
