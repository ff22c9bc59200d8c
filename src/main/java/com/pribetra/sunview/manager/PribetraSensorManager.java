/*
 * Keeps one shared listener that, once registered, receives rotation-vector events. It turns each
 * event into a 4x4 rotation matrix for the current screen rotation and hands it to the
 * PanoramicPlay listener set through setPanoramicPlayListener. Gyroscope events, if they arrive,
 * are integrated instead into running angles that move the public mxAngle and myAngle fields.
 * registerSensor must run before isGyroscopeSupported can report true.
 */
package com.pribetra.sunview.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.WindowManager;

import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.utils.SensorUtils;

public class PribetraSensorManager implements SensorEventListener{

	/**
	 * Created lazily on the first getPribetraSensorManager call and then returned on every later
	 * call.
	 */
	private static  PribetraSensorManager mPribetraSensorManager;

	private SensorManager mSensorManager = null;
	private Sensor mGyroscopeSensor = null;
	private float timestamp;
	private float[] angle = new float[3]; //累计的xyz三个方向的旋转弧度
	/**
	 * Holds 16 floats for a 4x4 matrix and is reused for every event, so the listener always gets
	 * this same array, overwritten by the next event.
	 */
	private float[] rotationMatrix = new float[16];
	private float mPreviousX = 0.0f;
	private float mPreviousY = 0.0f;

	public float mxAngle = 0.0f;
	public float myAngle = 0.0f;

	private boolean isRegister = false;

	private PribetraSensorManager(){

	}
	public static PribetraSensorManager getPribetraSensorManager(){
		if (mPribetraSensorManager == null){
			mPribetraSensorManager = new PribetraSensorManager();
		}
		return mPribetraSensorManager;
	}

	public void registerSensor(Context context){
		// Guards against adding this listener twice; after unregisterSensor a new call registers
		// again, reusing the cached manager and sensor.
		if (isRegister)	return;
		if(mSensorManager == null){
			mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		}

		if (mGyroscopeSensor == null) {
			mGyroscopeSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		}
		mSensorManager.registerListener(this, mGyroscopeSensor, SensorManager.SENSOR_DELAY_GAME);
		isRegister = true;
	}
	public void unregisterSensor() {
		if (mSensorManager == null)	return;
		mSensorManager.unregisterListener(this);
		isRegister = false;
	}


	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		//在传感器的状态改变的时候
		if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			//表示角速度传感器
			if (timestamp != 0) {
				//得到两次检测到手机旋转的时间差（纳秒），并将其转化为秒
				final float dT = (sensorEvent.timestamp - timestamp) * 1e-09F;
				//将手机在各个轴上的旋转角度相加，即可得到当前位置相对于初始位置的旋转弧度
				angle[0] += sensorEvent.values[0] * dT;
				angle[1] += sensorEvent.values[1] * dT;
				angle[2] += sensorEvent.values[2] * dT;
				//将弧度转化为角度
				float anglex = (float) Math.toDegrees(angle[0]);
				float angley = (float) Math.toDegrees(angle[1]);
				float anglez = (float) Math.toDegrees(angle[2]);
				float dy = angley - mPreviousY;
				float dx = anglex - mPreviousX;

				// The x-axis change drives myAngle, doubled, and the y-axis change drives mxAngle,
				// halved: a step of 3° in x and 4° in y adds 6 to myAngle and 2 to mxAngle.
				myAngle += dx * 2.0f;
				mxAngle += dy * 0.5f;

				mPreviousY = angley;
				mPreviousX = anglex;
			}
			//将当前的时间赋值给timestamp
			timestamp = sensorEvent.timestamp;
		} else if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
			//通过旋转角向量转旋转矩阵函数，得到当前旋转矩阵
			SensorUtils.sensorRotationVectorToMatrix(sensorEvent,((WindowManager)MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation(),rotationMatrix);
			// With no listener set, the computed matrix is simply dropped.
			if (mPanoramicPlay != null){
				mPanoramicPlay.handleRoateMatrix(rotationMatrix);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {

	}

	public void setPanoramicPlayListener(PanoramicPlay panoramicPlay){
		this.mPanoramicPlay = panoramicPlay;
	}
	private PanoramicPlay mPanoramicPlay;
	public interface PanoramicPlay{
		void handleRoateMatrix(float[] matrix);
	}

	/**
	 * 是否支持陀螺仪
	 */
	public boolean isGyroscopeSupported(Context context) {
		// True only when registerSensor found a default rotation vector sensor; before
		// registerSensor has run this is always false.
		if (mGyroscopeSensor == null){
			Log.e("linrendi", "isGyroscopeSupported: false");
			return false;
		}
		Log.e("linrendi", "isGyroscopeSupported: true");
		return true;
	}
}
