/*
 * Captures microphone audio as 8000 Hz mono 16-bit PCM and streams it to a device channel through
 * three native calls, while reporting a volume level to the top activity. startRecording opens the
 * talk-back session, builds a fresh AudioRecord and hands the read loop to a pool thread;
 * stopRecording closes the session, clears isRecording and the mAudioRecord field, and releases
 * the recorder under the same lock the loop reads under. A Handler-driven runnable recomputes the
 * level from the shared buffer every 200 ms while recording is on.
 */
package com.pribetra.sunview.utils;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;

public class AudioRecordUtils {
    private static  AudioRecordUtils audioRecordUtils =new AudioRecordUtils();
    /**
     * Volatile because the worker thread compares its own recorder against this field to notice a
     * stop or a restart.
     */
    private volatile AudioRecord mAudioRecord = null;
    private  byte[] mAudioData;
    private volatile boolean isRecording =false;//录音线程控制标记
    private ThreadPoolProxy createNormalPoolProxy= ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Last read result, written by the worker and used by updateMicStatus as a divisor; starting
     * at 1 keeps the first level computation, made before any read, from dividing by zero.
     */
    private int  readSize=1;
      
    /**
     * Built with the no-argument constructor when the singleton is created, so it binds to that
     * thread's Looper, which must exist; it only carries mUpdateMicStatusTimer.
     */
    private  Handler mHandler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);
          } 
    };  
    
  private AudioRecordUtils(){}

   public static AudioRecordUtils getInstant(){
       return audioRecordUtils;
   }

    /**
     * Releases any previous recorder before building a new one; 1920 bytes is 960 two-byte
     * samples, or 120 ms at 8000 samples per second.
     */
    private void initData() {
        isRecording =false;
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        //缓冲区大小为 1920 字节，8000Hz 单声道 16bit 采样
        if (mAudioRecord == null) {
            mAudioData = new byte[1920];
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 1920);
        }
    }

    public void startRecording(final String n_DeviceId, final int n_ChannelId) {
        if(isRecording){
            return;
        }
        // The native session is opened before the flag is set, and stopRecording closes it before
        // clearing the flag.
        openTalkBack( n_DeviceId,  n_ChannelId);
        initData();
         if(mAudioRecord ==null){
            return;
        }
         isRecording = true;

        mAudioRecord.startRecording();
        //更新声音的图标
        updateMicStatus();

        // Local copies pin this run's recorder and buffer, so a later restart that replaces the
        // fields does not change what this loop reads.
        final AudioRecord record = mAudioRecord;
        final byte[] audioData = mAudioData;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isRecording) {
                        //从MIC保存数据到缓冲区
                        synchronized (record) {
                            if (!isRecording || record != mAudioRecord) {
                                break;
                            }
                            readSize = record.read(audioData, 0, audioData.length);
                        }
                        // read returns a byte count or a negative error code; only positive counts
                        // are forwarded, and after an error the loop tries again.
                        if (readSize > 0) {
                            sendTalkBackData(n_DeviceId, n_ChannelId, audioData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void stopRecording(String deviceId,int channelId){
        if(!isRecording||mAudioRecord ==null){
            return;
        }
        closeTalkBack( deviceId,  channelId);
        isRecording =false;
        AudioRecord record = mAudioRecord;
        // Nulling the field before stop makes the worker's identity check fail on its next pass.
        mAudioRecord=null;
        record.stop();
        synchronized (record) {
            record.release();
        }
        if(mHandler!=null){
            // Cancels the pending level update so nothing is posted after the stop.
            mHandler.removeCallbacks(mUpdateMicStatusTimer);
        }
        //声音的图标
        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if(topActivity!=null){
            // A null level tells either activity type to reset its microphone indicator; other
            // activities are not told.
            if(topActivity instanceof HomeActivity){
                ((HomeActivity) topActivity).upDataAudioDB(null);
            }else if(topActivity instanceof MainVideoActivity){
                ((MainVideoActivity) topActivity).upDataAudioDB(null);
            }
        }
    }


    private Runnable mUpdateMicStatusTimer = new Runnable(){
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }
            updateMicStatus();
        }
    };

    private void updateMicStatus() {
        long config = 0;
        // Squares each signed byte, not each 16-bit sample; the sum stays below 1920 × 16384, well
        // within a long.
        for (int i = 0; i < mAudioData.length; i++) {
            config += mAudioData[i] * mAudioData[i];
        }
         // Example: if all 1920 bytes have magnitude 10, the sum is 192000 and with readSize 1920
         // the ratio is 100, giving a level of 2.0; a ratio of zero or less, as after a negative
         // readSize, gives 0.
         double ratio = (double) config /readSize;
        //音量：平方和与读取长度之比的对数
        float db = ratio > 0 ? (float) Math.log10(ratio) : 0f;
        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if(topActivity!=null){
            if(topActivity instanceof HomeActivity){
                ((HomeActivity) topActivity).upDataAudioDB(Float.toString(db));
            }else if(topActivity instanceof MainVideoActivity){
                ((MainVideoActivity) topActivity).upDataAudioDB(Float.toString(db));
            }
        }
        if(mHandler!=null){
            // Reschedules itself, so the level updates every 200 ms until the timer sees
            // isRecording false or stopRecording removes it.
            mHandler.postDelayed(mUpdateMicStatusTimer, 200);
        }


    }

    /**
     * JNI methods; their native library must be loaded before the first call, or the call throws
     * UnsatisfiedLinkError.
     */
    private native void openTalkBack(String n_DeviceId, int n_ChannelId);

    private native void closeTalkBack(String n_DeviceId, int n_ChannelId);

    private native void sendTalkBackData(String n_DeviceId, int n_ChannelId,  byte[] data);

}
