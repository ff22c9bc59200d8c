/*
 * Installs itself as the default handler for uncaught exceptions, logs and zips the log, then
 * either relaunches the app or exits. The choice depends on a crash record stored as JSON in
 * shared preferences, holding the start time of the current window and a crash count. init must
 * run before any crash for handling to be active.
 */
package com.pribetra.sunview.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.pelnodor.languagelib.CommSharedUtil;
import com.google.gson.Gson;
import com.pribetra.sunview.bean.ExceptionRelaunchBean;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.AppActivityManager;

/**
 * 捕获异常并处理，发生异常后重启app，近期崩溃次数过多则退出
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static AppExceptionHandler mAppExceptionHandler;
    private static final String EXCEPTION_RELAUNCH_KEY = "Exception_Relaunch_Key";//异常奔溃密钥
    private static final int RELAUNCH_COUNT_MINUTES = 5;//异常奔溃最大次数
    private static final int RELAUNCH_INTERVAL_MINUTES = 3;//每次间隔，分钟
    /**
     * Registering here means that creating the single instance is what turns crash handling on.
     */
    private AppExceptionHandler() {
        //设为默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private static AppExceptionHandler getInstance(){
        if(mAppExceptionHandler == null){
            mAppExceptionHandler = new AppExceptionHandler();
        }
        return mAppExceptionHandler;
    }

    public static void init(){
        getInstance();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 获取log写入文件中
        Log2.e("系统发生异常，崩溃退出！: " + e);
        Log2.zipLog();
        try {
            // True only when the stored record shows too many crashes within the window, and the
            // record is updated as a side effect.
            boolean isMostSent = totalRelaunchCount();
            if (isMostSent){
                AppUtils.exitApp();
            }else {
                // Waits 500 ms before relaunching, and an interruption here exits the app instead.
                Thread.sleep(500);
                AppActivityManager.getInstance().relaunchApp();
            }
        } catch (InterruptedException interruptedException) {
            AppUtils.exitApp();
        }
    }

    /**
     * 近期异常奔溃是否达到最大次数
     * 未达到最大次数，则保存信息（超过时间间隔则重新计数），并返回false
     * 达到最大次数，则删除密钥，并返回true
     * @return true，达到最大次数
     * @return false，小于最大次数
     */
    private boolean  totalRelaunchCount() {
        boolean isMostSend = false;
        Gson gson = new Gson();
        String exceptionRelaunchJson = CommSharedUtil.getInstance(MyApplication.getContext()).getString(EXCEPTION_RELAUNCH_KEY);
        long currentTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(exceptionRelaunchJson)) {
            ExceptionRelaunchBean bean = gson.fromJson(exceptionRelaunchJson, ExceptionRelaunchBean.class);
            // If parsing yields null, nothing is saved and false is returned, so the app
            // relaunches.
            if (bean != null) {
                // At count 5 within the window the app exits, and the record is cleared so the next
                // crash starts over at 1. Within one window, crashes 1 to 5 each relaunch and the sixth exits.
                boolean isInterval = isTimeIntervalMinutes(currentTime,bean.dateTime,RELAUNCH_INTERVAL_MINUTES);
                if (!isInterval && bean.count >= RELAUNCH_COUNT_MINUTES) {
                    isMostSend = true;
                    CommSharedUtil.getInstance(MyApplication.getContext()).remove(EXCEPTION_RELAUNCH_KEY);
                }else {
                    // The window has passed, so counting restarts at 1 with the current time as
                    // the new window start.
                    if (isInterval){
                        CommSharedUtil.getInstance(MyApplication.getContext()).remove(EXCEPTION_RELAUNCH_KEY);
                        convertJsonToBeanSave(new ExceptionRelaunchBean(currentTime,1),gson);
                    }else {
                        // dateTime is kept, so the window is measured from its first crash, not
                        // the latest one.
                        bean.count++;
                        convertJsonToBeanSave(bean,gson);
                    }
                }
            }
        } else {
            // No stored record means this crash opens a new window with count 1.
            convertJsonToBeanSave(new ExceptionRelaunchBean(currentTime,1),gson);
        }
        return isMostSend;

    }

    private void convertJsonToBeanSave(ExceptionRelaunchBean bean, Gson gson) {
        String relaunchJson = gson.toJson(bean);
        CommSharedUtil.getInstance(MyApplication.getContext()).putString(EXCEPTION_RELAUNCH_KEY, relaunchJson);
    }

    /**
     * 是否大于某时间间隔
     * @return true，大于某时间间隔
     * @return false，小于某时间间隔
     */
    private boolean isTimeIntervalMinutes(long currentTimeMillis,long dateTimeCompare,int minuteInterval){
        // Strictly more than minuteInterval minutes, e.g. 3 gives 180000 ms, and Math.abs makes a
        // clock set backwards count as elapsed too.
        return Math.abs(currentTimeMillis - dateTimeCompare) > minuteInterval * 60 * 1000L;
    }
}
