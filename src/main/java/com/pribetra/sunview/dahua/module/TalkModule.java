package com.pribetra.sunview.dahua.module;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.company.NetSDK.CB_pfAudioDataCallBack;
import com.company.NetSDK.INetSDK;

/**
 * 大华语音对讲Module类: opens talk with a logged-in device, sends the microphone (8000 Hz mono
 * 16 bit PCM) to it and plays what the device sends back.
 */
public class TalkModule {

    private static final String TAG = "TalkModule";

    /** SetDeviceMode type: the channel talk goes to. */
    private static final int TALK_TALK_CHANNEL = 5;
    private static final int SAMPLE_RATE = 8000;
    private static final int BUFFER_SIZE = 1920;
    /** CB_pfAudioDataCallBack flag of audio sent by the device. */
    private static final byte AUDIO_FROM_DEVICE = 1;

    private static TalkModule talkModule = new TalkModule();

    private int mChannelId = 0;
    private long mTalkHandle = 0;
    private AudioRecord mAudioRecord;
    private AudioTrack mAudioTrack;
    private volatile boolean isTalking = false;

    private final CB_pfAudioDataCallBack mAudioDataCallBack = new CB_pfAudioDataCallBack() {
        @Override
        public void invoke(long lTalkHandle, byte[] pDataBuf, byte byAudioFlag) {
            AudioTrack audioTrack = mAudioTrack;
            if (byAudioFlag == AUDIO_FROM_DEVICE && audioTrack != null && pDataBuf != null) {
                audioTrack.write(pDataBuf, 0, pDataBuf.length);
            }
        }
    };

    private TalkModule() {
    }

    public static TalkModule getInstant() {
        return talkModule;
    }

    /** Talk goes to channelId of the device startTalk is given. */
    public void initTalkModule(Context context, int channelId) {
        mChannelId = channelId;
    }

    /**
     * @return true when talk is open (also when it already was)
     */
    public synchronized boolean startTalk(long loginHandle) {
        if (isTalking) {
            return true;
        }
        if (loginHandle == 0) {
            return false;
        }
        INetSDK.SetDeviceMode(loginHandle, TALK_TALK_CHANNEL, mChannelId);
        mTalkHandle = INetSDK.StartTalkEx(loginHandle, mAudioDataCallBack);
        if (mTalkHandle == 0) {
            Log.e(TAG, "StartTalkEx failed: " + INetSDK.GetLastError());
            return false;
        }
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE, AudioTrack.MODE_STREAM);
        isTalking = true;
        mAudioRecord.startRecording();
        mAudioTrack.play();
        final long talkHandle = mTalkHandle;
        final AudioRecord audioRecord = mAudioRecord;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] audioData = new byte[BUFFER_SIZE];
                while (isTalking && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    int readSize = audioRecord.read(audioData, 0, audioData.length);
                    if (readSize > 0) {
                        byte[] data = new byte[readSize];
                        System.arraycopy(audioData, 0, data, 0, readSize);
                        INetSDK.TalkSendData(talkHandle, data);
                    }
                }
                audioRecord.release();
            }
        }, TAG).start();
        return true;
    }

    /**
     * @return true when talk was open and is closed now
     */
    public synchronized boolean stopTalk() {
        if (!isTalking) {
            return false;
        }
        isTalking = false;
        // The capture thread releases a recorder that never started recording.
        if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.stop();
        }
        mAudioRecord = null;
        mAudioTrack.stop();
        mAudioTrack.release();
        mAudioTrack = null;
        boolean ret = INetSDK.StopTalkEx(mTalkHandle);
        mTalkHandle = 0;
        return ret;
    }
}
