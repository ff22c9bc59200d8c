/*
 * Plays back recorded video from a logged-in device by time range and drives the playback
 * afterwards. openVideo parses a date and hands day-range times to a background PlayBackTask. That
 * task stops any earlier session, claims a player port bound to the SurfaceView, opens network
 * playback and may then seek or pause. Stream bytes arrive in PlayBackDataCallBack and go to the
 * player port, and also to a second record port while recording. mPlayHandler and mPort are the
 * shared session state: most control methods check mPlayHandler first, and doStopPlayBack clears
 * both. Other methods read the decoder's time into timeStruct, list recorded days or files as JSON
 * strings, and pass downloads to a DownRecordModule that is created when first needed.
 */
package com.pribetra.sunview.dahua.module;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.company.NetSDK.CB_fDataCallBack;
import com.company.NetSDK.CB_fDownLoadPosCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_PLAY_BACK_BY_TIME_INFO;
import com.company.NetSDK.NET_IN_QUERY_RECORD_FILE_EX;
import com.company.NetSDK.NET_OUT_PLAY_BACK_BY_TIME_INFO;
import com.company.NetSDK.NET_OUT_QUERY_RECORD_FILE_EX;
import com.company.NetSDK.NET_RECORD_STATUS;
import com.company.NetSDK.NET_TIME;
import com.company.PlaySDK.IPlaySDK;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.mvp.view.VideoPlayWindowInterfase;
import com.pribetra.sunview.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayBackModule
{

	private final static String TAG = "devlog";

	/**
	 * 2 MiB buffer size passed to PLAYOpenStream, both for the playback port and for the record
	 * port.
	 */
	private final int STREAM_BUFFER_SIZE = 1024 * 1024 * 2;
	/**
	 * Buffer-type arguments for PLAYResetBuffer; doPlayBack clears both kinds after it gets a new
	 * playback handle.
	 */
	private final int EMPTY_BIT_STREAM_LIBRARY = 1;
	private final int EMPTY_PLAY_QUEUE = 3;

	Context mContext;
	/**
	 * Last SDK error, set by initSurfaceView, initPlayer or doPlayBack. doStopPlayBack resets it
	 * to 0 at the start of each open, so it only describes the latest attempt.
	 */
	private int nErrorCode = 0;

	SurfaceHolder.Callback mSurfaceCallback;
	SurfaceView mSurface;
	long mLoginHandler;
	/**
	 * Playback handle from PlayBackByTimeEx2, where 0 means no session. It is volatile because the
	 * AsyncTask background thread writes it and UI-thread callers read it.
	 */
	volatile long mPlayHandler;
	/**
	 * Player port for the current session, taken in initSurfaceView and set back to 0 by
	 * doStopPlayBack.
	 */
	volatile int mPort;

	/**
	 * Last position read from the player. It is null until first filled; a year of 1970 marks the
	 * placeholder that getCurrentVideoTime creates, and startRecord and setVideoQuality treat that
	 * year as "no real time yet".
	 */
	private volatile TimeStruct timeStruct;
	/**
	 * 24-byte buffer for PLAYQueryInfo, read as six little-endian 32-bit ints: year, month, day,
	 * hour, minute, second.
	 */
	private byte[] osdTimeByte = null;
	private Integer playInfoStatus = new Integer(0);
	/**
	 * Date part of the last open as "yyyy-MM-dd", built in openVideo and returned by getOpenTime.
	 */
	private String openTime = "";

	CB_fDataCallBack mDataCallBack;
	CB_fDownLoadPosCallBack mPosCallBack;

	private boolean isOpenSound  =false;
	/**
	 * Volume captured on the first successful startAudio; -1 means nothing has been captured yet.
	 */
	private int mCurVolume = -1;
	/**
	 * Second player port used only while recording; 0 when no recording is running.
	 */
	int mRecordPort = 0;
	private boolean isRecord = false;
	VideoPlayWindowInterfase videoPlayWindowInterfase;
	private DownRecordModule downRecordModule = null;

	private boolean isSetOneByOnePlayCallback = false;

	/**
	 * The SurfaceView is not set here. setView must be called before an open, because
	 * initSurfaceView fails when mSurface is null.
	 */
	public PlayBackModule(Context context, long loginHandler, VideoPlayWindowInterfase videoPlayWindowInterfase){
		mContext = context;
		mLoginHandler = loginHandler;
		mSurfaceCallback = new SurfaceCallback();
		this.videoPlayWindowInterfase = videoPlayWindowInterfase;
	}

	public int getPlayBackErrorCode() {
		return nErrorCode;
	}

	/**
	 * Builds a day-range request and runs it on a PlayBackTask, so the method returns before
	 * playback starts. The outcome reaches videoPlayWindowInterfase only when isNeedCallBack is
	 * true. A parse failure is rethrown as RuntimeException.
	 */
	synchronized public void openVideo(long loginHandler,
									   int channel,
									   int currentStreamID,
									   String myPlayDate,
									   SimpleDateFormat simpleDateFormat,
									   boolean isNeedSeek,
									   boolean isNeedPause,
									   boolean isNeedCallBack){

		mLoginHandler = loginHandler;

		Log.e(TAG, "devlog_openVideo: channelId = " + channel
				+ " currentStreamID = " + currentStreamID + " myPlayDate = " + myPlayDate);

		NET_TIME startTime = new NET_TIME();
		NET_TIME endTime = new NET_TIME();

		try
		{

			// The end time is 23:59:59 of the device's current date. It is read before the
			// calendar is moved to the parsed date.
			Calendar calendar = Calendar.getInstance();

			endTime.dwYear = calendar.get(Calendar.YEAR);
			endTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
			endTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
			endTime.dwHour = 23;
			endTime.dwMinute = 59;
			endTime.dwSecond = 59;

			// If isNeedSeek is true, the format must also parse hour, minute and second, because
			// seekTime is read from this same calendar.
			calendar.setTime(simpleDateFormat.parse(myPlayDate));

			startTime.dwYear = calendar.get(Calendar.YEAR);
			startTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
			startTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
			// Playback starts at 00:00:02 of the requested day, not at midnight.
			startTime.dwHour = 0;
			startTime.dwMinute = 0;
			startTime.dwSecond = 2;


			PlayBackTask task = new PlayBackTask();
			// Month and day are padded to two digits, so month 3 and day 7 become "03" and "07".
			openTime = startTime.dwYear + "-" + (startTime.dwMonth > 9 ? startTime.dwMonth : "0" + startTime.dwMonth) + "-" + (startTime.dwDay > 9 ? startTime.dwDay : "0" + startTime.dwDay);

			// seekTime stays null when no seek is wanted; doInBackground only reads it behind the
			// isNeedSeek check.
			NET_TIME seekTime = null;
			if(isNeedSeek){
				seekTime  = new NET_TIME();
				seekTime.dwYear = calendar.get(Calendar.YEAR);
				seekTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
				seekTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
				seekTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
				seekTime.dwMinute = calendar.get(Calendar.MINUTE);
				seekTime.dwSecond = calendar.get(Calendar.SECOND);
			}

			// The argument order must match the casts in doInBackground: channel, stream type,
			// protocol 0, start, end, seek flag, seek time, pause flag, callback flag.
			task.execute(channel
					, currentStreamID
					, 0
					, (Object)startTime
					, (Object)endTime
					, isNeedSeek
					, seekTime
					, isNeedPause
					, isNeedCallBack);

		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * stopRecord must run before doStopPlayBack. It returns early once mPlayHandler is 0, so
	 * calling it later would leave the record port open.
	 */
	synchronized public void stopVideo(){
		stopAudio();
		if (isRecord) stopRecord();
		doStopPlayBack();
		if(mSurface != null)
			mSurface.getHolder().removeCallback(mSurfaceCallback);
	}

	/**
	 * Stops the network playback first, so no more data callbacks feed the port, then stops,
	 * closes and releases the player port. With no session it only clears nErrorCode.
	 */
	private void doStopPlayBack(){

		nErrorCode = 0;
		if (0 == mPlayHandler)
		{
			return;
		}

		INetSDK.StopPlayBack(mPlayHandler);
		IPlaySDK.PLAYStop(mPort);
		IPlaySDK.PLAYCloseStream(mPort);
		IPlaySDK.PLAYStopSoundShare(mPort);
		IPlaySDK.PLAYReleasePort(mPort);
		mPort = 0;
		mPlayHandler = 0;
		Log.e(TAG, "devlog_doStopPlayBack: ");
	}

	/**
	 * Clears mLoginHandler, so doPlayBack refuses to play until a later openVideo passes in a
	 * handle again.
	 */
	public void release(){
		stopVideo();
		mPosCallBack = null;
		mLoginHandler = 0;
		mContext = null;
	}

	public void setView(SurfaceView v){
		mSurface = v;
	}

	/**
	 * The three flags carry values from doInBackground on the worker thread to onPostExecute on
	 * the UI thread, which resets them afterwards.
	 */
	private class PlayBackTask extends AsyncTask<Object, Object, Boolean>
	{

		private boolean isNeedSeek = false;
		private boolean isNeedPause = false;
		private boolean isNeedCallBack;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Object[] params) {

			boolean ret = false;
			int m_ChannelID = (int)params[0];
			int nStreamType = (int)params[1];
			int nPlayProtocol = (int)params[2];
			NET_TIME startTime = (NET_TIME)params[3];
			NET_TIME endTime = (NET_TIME)params[4];
			isNeedSeek = (boolean)params[5];
			NET_TIME seekTime = (NET_TIME)params[6];
			isNeedPause = (boolean)params[7];
			isNeedCallBack = (boolean)params[8];

			Log.e(TAG, "devlog_doInBackground:" + "------------1 isNeedSeek = "
					+ isNeedSeek + "  isNeedPause = " + isNeedPause
					+ "  channel = " + m_ChannelID
					+ "  isNeedCallBack = " + isNeedCallBack);
			// Any earlier session is torn down first, so its port is released before
			// initSurfaceView overwrites mPort.
			doStopPlayBack();
			// The port and surface are set up before network playback starts, because the data
			// callback writes into mPort as soon as the stream opens.
			ret = initSurfaceView(nStreamType, nPlayProtocol);
			if (ret) {
				ret = doPlayBack(m_ChannelID, startTime, endTime);
				if (ret) {
					// A seek only happens when timeStruct already holds a value, filled by an
					// earlier session or by getCurrentVideoTime, and never when a pause is
					// requested.
					if (isNeedSeek && timeStruct != null && !isNeedPause) {

						// Seconds since midnight; for example 10:30:15 gives 36000 + 1800 + 15 =
						// 37815.
						int seek = (int) (seekTime.dwHour * 3600 + seekTime.dwMinute * 60 + seekTime.dwSecond);
						INetSDK.SeekPlayBack(mPlayHandler, seek, 0);
						Log.e(TAG, "devlog_doInBackground: seek " + seekTime.toString());
					}
				}
				// The pause runs even if doPlayBack failed; in that case play returns -1 because
				// mPlayHandler is 0.
				if(isNeedPause){
					int pause = play(false);
					Log.e(TAG, "devlog_dahuaOpenVideoNeedPause: 22   " + pause);
				}
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// After a failed open the surface callback is removed, so surfaceCreated no longer
			// binds a port that was released.
			if(!aBoolean && mSurface != null){
				mSurface.getHolder().removeCallback(mSurfaceCallback);
			}

			if (videoPlayWindowInterfase != null)
			{
				if(isNeedCallBack && aBoolean)
					videoPlayWindowInterfase.dahuaOpenVideoSuccess();
				else if(isNeedCallBack)
					videoPlayWindowInterfase.dahuaOpenVideoFail();
			}

			isNeedCallBack = false;
			isNeedSeek = false;
			isNeedPause = false;
		}
	}

	/**
	 * Only data type 0 is passed on, and the SDK receives the return value of PLAYInputData; every
	 * other type returns 1. While recording, the record port gets the same bytes before the
	 * display port does.
	 */
	private class PlayBackDataCallBack implements CB_fDataCallBack
	{

		@Override
		public int invoke(long lPlayHandle, int dwDataType, byte[] pBuffer, int dwBufSize)
		{
			switch (dwDataType)
			{
				case 0:
					Log.e(TAG, "devlog_dwBufSize = " + dwBufSize);
					if(isRecord){
						IPlaySDK.PLAYInputData(mRecordPort, pBuffer, pBuffer.length);
					}
					return IPlaySDK.PLAYInputData(mPort, pBuffer, pBuffer.length);

				default:
					return 1;

			}

		}
	}

	/**
	 * Each call refreshes timeStruct from the player's time block; the size arguments are ignored.
	 */
	private class PlayBackPosCallBack implements CB_fDownLoadPosCallBack
	{
		@Override
		public void invoke(long lPlayHandle, int dwTotalSize, int dwDownLoadSize)
		{
			if (osdTimeByte == null)
			{
				osdTimeByte = new byte[24];
			}
			playInfoStatus = -1;
			// Query type 1 fills osdTimeByte, and a nonzero result means the buffer is valid. If
			// the query fails, timeStruct keeps its old value.
			int result = IPlaySDK.PLAYQueryInfo(mPort, 1, osdTimeByte, osdTimeByte.length, playInfoStatus);
			if (result != 0)
			{
				// 有连续四个byte，统一位32位的int型
				int year = (int) (((long)(osdTimeByte[3] & 0xff) << 24)
						+ ((long)(osdTimeByte[2] & 0xff) << 16)
						+ ((long)(osdTimeByte[1] & 0xff) << 8)
						+ ((osdTimeByte[0] & 0xff)));
				int month = (int) (((long)(osdTimeByte[7] & 0xff) << 24)
						+ ((long)(osdTimeByte[6] & 0xff) << 16)
						+ ((long)(osdTimeByte[5] & 0xff) << 8)
						+ ((osdTimeByte[4] & 0xff)));
				int day = (int) (((long)(osdTimeByte[11] & 0xff) << 24)
						+ ((long)(osdTimeByte[10] & 0xff) << 16)
						+ ((long)(osdTimeByte[9] & 0xff) << 8)
						+ ((osdTimeByte[8] & 0xff)));
				// Bytes 12 to 15 hold the hour; for example 0E 00 00 00 decodes to 14.
				int hour = (int) (((long)(osdTimeByte[15] & 0xff) << 24)
						+ ((long)(osdTimeByte[14] & 0xff) << 16)
						+ ((long)(osdTimeByte[13] & 0xff) << 8)
						+ ((osdTimeByte[12] & 0xff)));
				int minute = (int) (((long)(osdTimeByte[19] & 0xff) << 24)
						+ ((long)(osdTimeByte[18] & 0xff) << 16)
						+ ((long)(osdTimeByte[17] & 0xff) << 8)
						+ ((osdTimeByte[16] & 0xff)));
				int seconds = (int) (((long)(osdTimeByte[23] & 0xff) << 24)
						+ ((long)(osdTimeByte[22] & 0xff) << 16)
						+ ((long)(osdTimeByte[21] & 0xff) << 8)
						+ ((osdTimeByte[20] & 0xff)));
				if (timeStruct == null)
				{
					timeStruct = new TimeStruct();
				}
				timeStruct.setYear(year);
				timeStruct.setMonth(month);
				timeStruct.setDay(day);
				timeStruct.setHour(hour);
				timeStruct.setMinute(minute);
				timeStruct.setSecond(seconds);
			}
		}
	}

	/**
	 * Needs mPort to be already opened by initSurfaceView. It returns false without touching the
	 * port when there is no login handle, and it reuses the same data callback object across
	 * sessions.
	 */
	private boolean doPlayBack(int m_ChannelID, NET_TIME startTime, NET_TIME endTime)
	{
		if (0 == mLoginHandler)
		{
			return false;
		}
		boolean bRet = false;
		if (mPosCallBack == null) {
			mPosCallBack = new PlayBackPosCallBack();
		}

		logTime("startTime" , startTime);
		logTime("endTime", endTime);

		// 根据时间回放
		if (mDataCallBack == null) {
			mDataCallBack = new PlayBackDataCallBack();
		}
		NET_IN_PLAY_BACK_BY_TIME_INFO inParam = new NET_IN_PLAY_BACK_BY_TIME_INFO(0);
		inParam.stStartTime = startTime;
		inParam.stStopTime = endTime;
		inParam.fDownLoadDataCallBack = mDataCallBack;
		NET_OUT_PLAY_BACK_BY_TIME_INFO outParam = new NET_OUT_PLAY_BACK_BY_TIME_INFO();
		mPlayHandler = INetSDK.PlayBackByTimeEx2(mLoginHandler, m_ChannelID, inParam,
				outParam);
		Log.e(TAG, "devlog_PlayBackByTimeEx2   mLoginHandler = " + mLoginHandler + "  channelID = "+ m_ChannelID + "  mPlayHandler = " + mPlayHandler + "  mPort = " + mPort);
		// On failure this method fully releases the port itself, because doInBackground does no
		// cleanup of its own.
		if (0 == mPlayHandler)
		{
			bRet = false;
			nErrorCode = INetSDK.GetLastError();
			Log.e(TAG, "devlog_PlayBackByTimeEx2 error  mLoginHandler = " + mLoginHandler + "  channelID = "+ m_ChannelID + "  nErrorCode = " +nErrorCode);
			IPlaySDK.PLAYStop(mPort);
			IPlaySDK.PLAYCloseStream(mPort);
			IPlaySDK.PLAYStopSoundShare(mPort);
			IPlaySDK.PLAYReleasePort(mPort);

		}
		else
		{
			bRet = true;
			// On success the played time is reset to zero and both buffer kinds are cleared on the
			// new port.
			IPlaySDK.PLAYSetPlayedTimeEx(mPort, 0);
			IPlaySDK.PLAYResetBuffer(mPort, EMPTY_BIT_STREAM_LIBRARY);
			IPlaySDK.PLAYResetBuffer(mPort, EMPTY_PLAY_QUEUE);
		}
		return bRet;
	}

	/**
	 * surfaceCreated binds the current port to mSurface each time the view's surface is created;
	 * the other two callbacks only log.
	 */
	private class SurfaceCallback implements SurfaceHolder.Callback
	{

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			IPlaySDK.InitSurface(mPort, mSurface);
			Log.d(TAG, "playback surfaceCreated");

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
								   int height)
		{
			Log.d(TAG, "playback surfaceChanged");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			Log.d(TAG, "playback surfaceDestroyed");
		}
	}

	/**
	 * Takes a free port, sets the device mode, checks the surface, registers the callback and
	 * opens the player. Every failure path releases the port, and the protocol passed on to
	 * setDeviceMode is always 0.
	 */
	private boolean initSurfaceView(int nStreamType, int nPlayProtocol)
	{
		mPort = IPlaySDK.PLAYGetFreePort();

		if (!setDeviceMode(nStreamType, 0))
		{
			Log.e(TAG, "devlog_playback setDeviceMode failed.");
			IPlaySDK.PLAYReleasePort(mPort);
			nErrorCode = INetSDK.GetLastError();
			return false;
		}
		if (mSurface == null)
		{
			Log.e(TAG, "devlog_the parameter Surface is null");
			IPlaySDK.PLAYReleasePort(mPort);
			return false;
		}

		mSurface.getHolder().addCallback(mSurfaceCallback);

		if (!initPlayer())
		{
			IPlaySDK.PLAYReleasePort(mPort);
			return false;
		}
		return true;
	}

	/**
	 * Applies the stream type and then the protocol through two SetDeviceMode calls, stopping at
	 * the first call that fails.
	 */
	private boolean setDeviceMode(int nStreamType, int nPlayProtocol)
	{
		if (!INetSDK.SetDeviceMode(mLoginHandler, 6, nStreamType))
		{
			return false;
		}
		if (!INetSDK.SetDeviceMode(mLoginHandler, 8, nPlayProtocol))
		{
			return false;
		}
		return true;
	}

	/**
	 * Opens a stream-mode port with no header and a 2 MiB buffer, then starts it on mSurface. A
	 * PLAYPlay failure closes the stream, while releasing the port is left to initSurfaceView.
	 */
	private boolean initPlayer()
	{
		if (IPlaySDK.PLAYOpenStream(mPort, null, 0, STREAM_BUFFER_SIZE) == 0)
		{
			Log.e(TAG, "devlog_PLAYOpenStream error");
			nErrorCode = INetSDK.GetLastError();
			return false;
		}
		IPlaySDK.PLAYSetPrintLogSwitch(1);
		IPlaySDK.PLAYSetStreamOpenMode(mPort, 1);
		if (IPlaySDK.PLAYPlay(mPort, mSurface) == 0)
		{
			Log.e(TAG, "devlog_PLAYPlay error");
			IPlaySDK.PLAYCloseStream(mPort);
			nErrorCode = INetSDK.GetLastError();
			return false;
		}

		IPlaySDK.PLAYSetCacheMode(mPort, 1);
		IPlaySDK.PLAYEnableLargePicAdjustment(mPort, 1);
		return true;
	}

	/**
	 * Pauses (play false) or resumes (play true) the local player first, then the network
	 * playback; PausePlayBack gets the inverse of play. It returns 0 on success, or -1 with no
	 * session or when either step fails; if only the network step fails, the local state stays
	 * changed.
	 */
	synchronized public int play(boolean play){
		if (0 == mPlayHandler )
		{
			return -1;
		}

		if (!play) {
			if (0 == IPlaySDK.PLAYPause(mPort, (short)1)) {
				return -1;
			}
		} else {
			if (0 == IPlaySDK.PLAYPause(mPort, (short)0)){
				return -1;
			}
		}

		int result = -1;
		if(INetSDK.PausePlayBack(mPlayHandler, !play)){
			result = 0;
		}
		return result;
	}

	/**
	 * Speeds up the local player and then the network playback. It returns false with no session
	 * or when either call fails.
	 */
	public boolean playFast(){
		if (0 == mPlayHandler )
		{
			return false;
		}

		if (0 == IPlaySDK.PLAYFast(mPort)) {
			return false;
		}

		return INetSDK.FastPlayBack(mPlayHandler);
	}

	/**
	 * Same order as playFast, slowing both players down.
	 */
	public boolean playSlow() {
		if (0 == mPlayHandler )
		{
			return false;
		}

		if (0 == IPlaySDK.PLAYSlow(mPort)) {
			return false;
		}
		return INetSDK.SlowPlayBack(mPlayHandler);
	}

	/**
	 * Restores normal speed by calling PLAYPlay on the existing port before asking the network
	 * side for normal playback.
	 */
	public boolean playNormal() {
		if (0 == mPlayHandler )
		{
			return false;
		}

		if (0 == IPlaySDK.PLAYPlay(mPort, mSurface)) {
			return false;
		}

		return INetSDK.NormalPlayBack(mPlayHandler);
	}

	/**
	 * Logs the six fields of a NET_TIME; netTime must not be null.
	 */
	public void logTime(String what, NET_TIME netTime){

		Log.e(TAG, "devlog_logTime = " + what
				+ " Year:" + netTime.dwYear
				+ ";Month:" + netTime.dwMonth
				+ ";Day:" + netTime.dwDay
				+ ";Hour:" + netTime.dwHour
				+ ";Minute:" + netTime.dwMinute
				+ ";Second:" + netTime.dwSecond);
	}

	/**
	 * Asks for up to 1000 files covering the whole day, from 00:00:00 to 23:59:59, with a 5000 ms
	 * timeout. It returns {"data":[{"is_alarm":false,"s_time":...,"e_time":...}]}, or "" when the
	 * query fails or finds no files.
	 */
	public String getDayRecordList(long mLoginHandler,
								   int nChannelId,
								   String myPlayDate,
								   SimpleDateFormat simpleDateFormat) {
		try {
			// A 10-character date such as "yyyy-MM-dd" gets " 00:00:00" appended, so it parses
			// with a date-time format.
			if(myPlayDate.length() == 10){
				myPlayDate = myPlayDate + " 00:00:00";
			}
			NET_TIME startTime = new NET_TIME();
			NET_TIME endTime = new NET_TIME();
			Date date = simpleDateFormat.parse(myPlayDate);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			startTime.dwYear = calendar.get(Calendar.YEAR);
			endTime.dwYear = startTime.dwYear;

			startTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
			endTime.dwMonth = startTime.dwMonth;

			startTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
			endTime.dwDay = startTime.dwDay;

			startTime.dwHour = 0;
			startTime.dwMinute = 0;
			startTime.dwSecond = 0;
			endTime.dwHour = 23;
			endTime.dwMinute = 59;
			endTime.dwSecond = 59;
			NET_IN_QUERY_RECORD_FILE_EX stuInParam = new NET_IN_QUERY_RECORD_FILE_EX();
			NET_OUT_QUERY_RECORD_FILE_EX stuOutParam = new NET_OUT_QUERY_RECORD_FILE_EX(1000);

			stuInParam.stuStartTime = startTime;
			stuInParam.stuEndTime = endTime;
			stuInParam.nChannelId = nChannelId;
			stuInParam.emRecordFileType = 0;
			boolean ret = INetSDK.QueryRecordFileEx(mLoginHandler, stuInParam, stuOutParam, 5000);
			if (ret) {
				JSONObject dataJson = new JSONObject();
				JSONArray dataArray = new JSONArray();
				for (int i = 0; i < stuOutParam.nFileCount; i ++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("is_alarm", false);
					jsonObject.put("s_time", stuOutParam.pstuFileinfo[i].stuRecordFileInfo.starttime.toString()); // 录像的开始时间
					jsonObject.put("e_time", stuOutParam.pstuFileinfo[i].stuRecordFileInfo.endtime.toString());
					dataArray.put(jsonObject);
				}
				dataJson.put("data", dataArray);
				if (dataArray.length() > 0) {
					return dataJson.toString();
				}
			}
			return "";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only the time of day is sent to SeekPlayBack, as seconds since midnight; for example
	 * 01:02:03 gives 3723. It returns 0 on success and -1 with no session or when the SDK refuses.
	 */
	public int dahuaSeek(long mLoginHandler, int channelID, String playback_time, SimpleDateFormat simpleDateFormat){

		try {

			if (0 == mPlayHandler ) {

				return -1;
			}

			NET_TIME seekTime = new NET_TIME();
			Date date = simpleDateFormat.parse(playback_time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			seekTime.dwYear = calendar.get(Calendar.YEAR);
			seekTime.dwMonth =  calendar.get(Calendar.MONTH) + 1;
			seekTime.dwDay =  calendar.get(Calendar.DAY_OF_MONTH);
			seekTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
			seekTime.dwMinute = calendar.get(Calendar.MINUTE);
			seekTime.dwSecond = calendar.get(Calendar.SECOND);

			Log.e(TAG, "devlog_dahuaSeek: " + seekTime.toString());

			int seek = (int) (seekTime.dwHour * 3600 + seekTime.dwMinute * 60 + seekTime.dwSecond);

			return INetSDK.SeekPlayBack(mPlayHandler, seek, 0) ? 0 : -1;

		} catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the shared timeStruct and never null. Before any real read it is a placeholder of
	 * 1970-01-01 01:01:01; it is overwritten whenever PLAYQueryInfo succeeds. Neither parameter is
	 * read.
	 */
	public TimeStruct getCurrentVideoTime(String resultGetChannelInfo, SimpleDateFormat simpleDateFormat){

		try{
			if (timeStruct == null)
			{
				timeStruct = new TimeStruct();
				timeStruct.setYear(1970);
				timeStruct.setMonth(1);
				timeStruct.setDay(1);
				timeStruct.setHour(1);
				timeStruct.setMinute(1);
				timeStruct.setSecond(1);
			}

			if (osdTimeByte == null)
			{
				osdTimeByte = new byte[24];
			}

			Log.e(TAG, "getCurrentVideoTime:   " + IPlaySDK.PLAYGetPlayedTime(mPort));
			int b = IPlaySDK.PLAYQueryInfo(mPort, 1, osdTimeByte, osdTimeByte.length, playInfoStatus);
			if (b != 0)
			{
				// 有连续四个byte，统一位32位的int型
				int year = (int) (((long)(osdTimeByte[3] & 0xff) << 24)
						+ ((long)(osdTimeByte[2] & 0xff) << 16)
						+ ((long)(osdTimeByte[1] & 0xff) << 8)
						+ ((long)(osdTimeByte[0] & 0xff)));
				int month = (int) (((long)(osdTimeByte[7] & 0xff) << 24)
						+ ((long)(osdTimeByte[6] & 0xff) << 16)
						+ ((long)(osdTimeByte[5] & 0xff) << 8)
						+ ((long)(osdTimeByte[4] & 0xff)));
				int day = (int) (((long)(osdTimeByte[11] & 0xff) << 24)
						+ ((long)(osdTimeByte[10] & 0xff) << 16)
						+ ((long)(osdTimeByte[9] & 0xff) << 8)
						+ ((long)(osdTimeByte[8] & 0xff)));
				int hour = (int) (((long)(osdTimeByte[15] & 0xff) << 24)
						+ ((long)(osdTimeByte[14] & 0xff) << 16)
						+ ((long)(osdTimeByte[13] & 0xff) << 8)
						+ ((long)(osdTimeByte[12] & 0xff)));
				int minute = (int) (((long)(osdTimeByte[19] & 0xff) << 24)
						+ ((long)(osdTimeByte[18] & 0xff) << 16)
						+ ((long)(osdTimeByte[17] & 0xff) << 8)
						+ ((long)(osdTimeByte[16] & 0xff)));
				int seconds = (int) (((long)(osdTimeByte[23] & 0xff) << 24)
						+ ((long)(osdTimeByte[22] & 0xff) << 16)
						+ ((long)(osdTimeByte[21] & 0xff) << 8)
						+ ((long)(osdTimeByte[20] & 0xff)));

				if (timeStruct == null)
				{
					timeStruct = new TimeStruct();
				}
				timeStruct.setYear(year);
				timeStruct.setMonth(month);
				timeStruct.setDay(day);
				timeStruct.setHour(hour);
				timeStruct.setMinute(minute);
				timeStruct.setSecond(seconds);
			}

			return timeStruct;
		}catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	public int setVideoQuality(long mLoginHandler,
							   int mChannelId,
							   int mCurrentStreamID,
							   String mPlayDate,
							   SimpleDateFormat simpleDateFormat,
							   boolean isNeedSeek,
							   boolean isNeedCallBack){

		// Reopens playback with a new stream id at the current position. When a real time is
		// known, it replaces mPlayDate with unpadded fields, such as "-3-7 9:5:0", so
		// simpleDateFormat must accept single-digit values.
		if (timeStruct != null && timeStruct.getYear() != 1970){

			mPlayDate = timeStruct.getYear() + "-" +
					timeStruct.getMonth() + "-" +
					timeStruct.getDay() + " " +
					timeStruct.getHour() + ":" +
					timeStruct.getMinute() + ":" +
					timeStruct.getSecond();
		}

		// The pause flag is always false here, and the method returns 0 because the reopen runs
		// asynchronously and its result is not known yet.
		openVideo(mLoginHandler, mChannelId,
				mCurrentStreamID, mPlayDate, simpleDateFormat,
				isNeedSeek, false, isNeedCallBack);

		return 0;
	}

	/**
	 * Queries day-level record status for the month of startDate and, if it differs, the month of
	 * endDate. It returns {"data":["yyyy-MM-dd",...]}, "" when there is no login handle, and an
	 * empty array for any month whose query fails.
	 */
	public String getRecordDateList(long mLoginHandler,
									int nChannelId,
									String startDate,
									String endDate,
									SimpleDateFormat simpleDateFormat){

		try{

			if (0 == mLoginHandler ) {
				return "";
			}

			Date startTimeDate = simpleDateFormat.parse(startDate);
			Date endTimeDate = simpleDateFormat.parse(endDate);

			Calendar calendar = Calendar.getInstance();

			calendar.setTime(startTimeDate);
			int startYear = calendar.get(Calendar.YEAR);
			int startMonth = calendar.get(Calendar.MONTH) + 1;

			calendar.setTime(endTimeDate);
			int endYear = calendar.get(Calendar.YEAR);
			int endMonth = calendar.get(Calendar.MONTH) + 1;

			if(startYear == endYear && startMonth == endMonth){

				NET_TIME netTime = new NET_TIME();
				netTime.dwYear = startYear;
				netTime.dwMonth = startMonth;
				int months_num = UIUtils.getMonthLastDay(startYear, startMonth);

				NET_RECORD_STATUS stuRecordStatus = new NET_RECORD_STATUS();
				JSONObject dataJson = new JSONObject();
				JSONArray dataArray = new JSONArray();

				if(INetSDK.QueryRecordStatus(mLoginHandler , nChannelId , 0, netTime, null, stuRecordStatus, 5000)){
					// flag[i] == 1 marks day i+1 as having recordings. The loop stops at the
					// month's last day, for example 30 for a 30-day month.
					for (int i = 0; i < months_num; i++) {
						if(stuRecordStatus.flag[i] ==1){
							String tmpDay;
							if((i+1) < 10){
								tmpDay = "0" + (i+1);
							}else{
								tmpDay = "" + (i+1);
							}

							String date = startYear + "-" + (startMonth < 10 ? "0" + startMonth: startMonth) + "-" + tmpDay;
							dataArray.put(date);
						}
					}
				}

				dataJson.put("data", dataArray);
				return dataJson.toString();

			}else{
				NET_TIME startTime = new NET_TIME();
				startTime.dwYear = startYear;
				startTime.dwMonth = startMonth;

				NET_TIME endTime = new NET_TIME();
				endTime.dwYear = endYear;
				endTime.dwMonth = endMonth;

				int months_num_start = UIUtils.getMonthLastDay(startYear, startMonth);
				int months_num_end = UIUtils.getMonthLastDay(endYear, endMonth);

				NET_RECORD_STATUS stuRecordStatusStart = new NET_RECORD_STATUS();
				NET_RECORD_STATUS stuRecordStatusEnd = new NET_RECORD_STATUS();

				JSONObject dataJson = new JSONObject();
				JSONArray dataArray = new JSONArray();

				if(INetSDK.QueryRecordStatus(mLoginHandler , nChannelId , 0, startTime, null, stuRecordStatusStart, 5000)){
					for (int i = 0; i < months_num_start; i++) {
						if(stuRecordStatusStart.flag[i] ==1){
							String tmpDay;
							if((i+1) < 10){
								tmpDay = "0" + (i+1);
							}else{
								tmpDay = "" + (i+1);
							}
							String date = "" + startYear + "-" + (startMonth < 10 ? "0" + startMonth : startMonth) + "-" + tmpDay;
							dataArray.put(date);
						}
					}
				}

				if(INetSDK.QueryRecordStatus(mLoginHandler , nChannelId , 0, endTime, null, stuRecordStatusEnd, 5000)){
					for (int i = 0; i < months_num_end; i++) {
						if(stuRecordStatusEnd.flag[i] ==1){
							String tmpDay;
							if((i+1) < 10){
								tmpDay = "0" + (i+1);
							}else{
								tmpDay = "" + (i+1);
							}
							String date = "" + endYear + "-" + (endMonth < 10 ? "0" + endMonth : endMonth) + "-"+ tmpDay;
							dataArray.put(date);
						}
					}
				}

				dataJson.put("data", dataArray);
				return dataJson.toString();
			}
		}catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	public String getOpenTime() {
		return openTime;
	}

	/**
	 * Turns the SDK result (0 means failure) into 0 for success and -1 for failure.
	 */
	public int capture(String path){
		/*
		 * 抓拍图片
		 * 返回值	Int，0-失败，其他-成功
		 * */
		int result = IPlaySDK.PLAYCatchPicEx(mPort, path, 1);

		if (0 == result)
		{
			return -1;
		}else {
			return 0;
		}
	}

	/**
	 * Requires a running session and a real decoded time. It opens a second port with no surface
	 * and starts writing a file there; each failing step undoes the ones before it.
	 */
	public int startRecord(long mLoginHandler, int mChannelId, int mCurrentStreamID, String videoRecord){

		if (timeStruct == null || timeStruct.getYear() == 1970 || 0 == mPlayHandler)
		{
			return -1;
		}

		mRecordPort = IPlaySDK.PLAYGetFreePort();
		if( mRecordPort == 0 )
		{
			return -1;
		}

		if (0 == IPlaySDK.PLAYOpenStream( mRecordPort, null, 0, STREAM_BUFFER_SIZE ))
		{
			IPlaySDK.PLAYReleasePort( mRecordPort );
			return -1;
		}

		if( 0 == IPlaySDK.PLAYPlay( mRecordPort, (SurfaceView) null ))
		{
			IPlaySDK.PLAYCloseStream( mRecordPort );
			IPlaySDK.PLAYReleasePort( mRecordPort );
			return -1;
		}

		if(0 == IPlaySDK.PLAYStartDataRecord( mRecordPort, videoRecord, 5, null, 0L ))
		{
			IPlaySDK.PLAYStop( mRecordPort );
			IPlaySDK.PLAYCloseStream( mRecordPort );
			IPlaySDK.PLAYReleasePort( mRecordPort );
			return -1;
		}
		// isRecord is set last, so the data callback only mirrors bytes into a port that is fully
		// started.
		isRecord = true;
		return 0;
	}

	/**
	 * isRecord is cleared first, so the data callback stops feeding mRecordPort before it is
	 * released. With no session the port is left as is.
	 */
	public void stopRecord(){

		isRecord = false;
		if (0 == mPlayHandler)
		{
			return;
		}

		IPlaySDK.PLAYStopDataRecord( mRecordPort );
		IPlaySDK.PLAYCloseStream( mRecordPort );
		IPlaySDK.PLAYStop( mRecordPort );
		IPlaySDK.PLAYReleasePort( mRecordPort );
		mRecordPort = 0;
	}

    /**
     * The first successful start stores the player's volume; later starts set that stored volume
     * again.
     */
    public int startAudio(){
		if (0 == mPlayHandler) {
			return -1;
		}

		if (0 == IPlaySDK.PLAYPlaySoundShare(mPort)) {
			Log.d(TAG, "SoundShare Failed");
			return -1;
		} else {
			if (-1 == mCurVolume) {
				mCurVolume =IPlaySDK.PLAYGetVolume(mPort);
			} else {
				IPlaySDK.PLAYSetVolume(mPort,mCurVolume);
			}
		}

		isOpenSound =true;
		return 0;
	}

	/**
	 * Acts only if startAudio succeeded earlier, so calling it twice is harmless.
	 */
	public void stopAudio(){
		if (isOpenSound) {
			IPlaySDK.PLAYStopSoundShare(mPort);
			isOpenSound = false;
		}
	}

	/**
	 * Parses both times down to the second and passes them to the shared DownRecordModule, which
	 * is created on the first call.
	 */
	public void downloadVideo(long mLoginHandler,
							  int mChannelId,
							  String startTime,
							  String endTime,
							  int quality,
							  String pathName,
							  String fileName,
							  SimpleDateFormat simpleDateFormat){
		if(downRecordModule == null){
			downRecordModule = new DownRecordModule(mContext);
		}
		NET_TIME startTimeC = new NET_TIME();
		NET_TIME endTimeC = new NET_TIME();
		try {
			Date startDate = simpleDateFormat.parse(startTime);
			Date endDate = simpleDateFormat.parse(endTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);
			startTimeC.dwYear = calendar.get(Calendar.YEAR);
			startTimeC.dwMonth =  calendar.get(Calendar.MONTH) + 1;
			startTimeC.dwDay =  calendar.get(Calendar.DAY_OF_MONTH);
			startTimeC.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
			startTimeC.dwMinute = calendar.get(Calendar.MINUTE);
			startTimeC.dwSecond = calendar.get(Calendar.SECOND);

			calendar.setTime(endDate);
			endTimeC.dwYear = calendar.get(Calendar.YEAR);
			endTimeC.dwMonth =  calendar.get(Calendar.MONTH) + 1;
			endTimeC.dwDay =  calendar.get(Calendar.DAY_OF_MONTH);
			endTimeC.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
			endTimeC.dwMinute = calendar.get(Calendar.MINUTE);
			endTimeC.dwSecond = calendar.get(Calendar.SECOND);
			downRecordModule.startDownloadRecord(mLoginHandler, mChannelId, quality, startTimeC, endTimeC, pathName, fileName);

		}catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * Steps one frame on mPort without checking for a session; the SDK result is only logged.
	 */
	synchronized public void setFramePlay(){
		int b = IPlaySDK.PLAYOneByOne(mPort);
		Log.e(TAG, "devlog_playOneByOneBack: b = " + b + " mPort = "+ mPort);

	}

	/**
	 * Returns null until downloadVideo has run once and created the download module.
	 */
	public HashMap<Long, String> getDownloadInfoHashMap(){
		if(downRecordModule == null)
			return null;
		return downRecordModule.getDownloadInfoHashMap();
	}
}
