/*
 * Fills the screen with one of seven colours and moves to the next one each time the accelerometer
 * reports a strong enough movement. The listener is registered in onResume and removed in onPause
 * and onDestroy, so readings arrive only while the screen is in front. onSensorChanged advances
 * flag, and ColorRun maps flag % 7 to a colour, starting with red in onCreate.
 */
package com.tool.bang;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;
import android.widget.LinearLayout;

public class XuanActivity extends Activity implements SensorEventListener{
	private LinearLayout mylayout;
	private Resources resources;
	private int flag=0;

	//声明传感器管理器
    SensorManager sensorManager = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.setContentView(R.layout.xuan);
		//获取传感器管理器，它类似于LocationManager和TelephonyManager更是一个系统服务
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		//设置初始背景颜色
		mylayout=findViewById(R.id.layout_xuan);
		ColorRun();
	}
	public void ColorRun()
	{
		// When flag reaches 10000 it is only reset to 0 and the colour stays. The next strong
		// event makes flag 1, which shows orange.
		if(flag==10000)flag=0;
		else
		switch (flag%7) 
		{
		case 0:
			SetColor(R.color.red);
			break;
		case 1:
			SetColor(R.color.orange);
			break;
		case 2:
			SetColor(R.color.yellow);
			break;
		case 3:
			SetColor(R.color.green);
			break;
		case 4:
			SetColor(R.color.blue);
			break;
		case 5:
			SetColor(R.color.purple);
			break;
		case 6:
			SetColor(R.color.white);
			break;
		}	
	}
	//设置背景颜色
	private void SetColor(int colorId)
	{
		resources=XuanActivity.this.getBaseContext().getResources();
	    mylayout.setBackgroundDrawable(resources.getDrawable(colorId));
	}
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
    	//为系统的加速度传感器注册监听器 
        //这里要获取默认的传感器对象 
	         sensorManager.registerListener(XuanActivity.this, 
	                 sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
	                 SensorManager.SENSOR_DELAY_NORMAL); 
	}
	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(XuanActivity.this);
	}
	
	@Override 
	//界面销毁后的要执行的方法
    public void onDestroy() { 
        super.onDestroy(); 
        sensorManager.unregisterListener(XuanActivity.this); 
    }
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	@Override
	public void onSensorChanged(SensorEvent event) {
	       // 获取传感器类型 
        int sensorType = event.sensor.getType(); 
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴 
        float[] values = event.values; 
        if(sensorType == Sensor.TYPE_ACCELEROMETER){
			// Readings are in m/s² and include gravity, so a device at rest shows about 9.8 on one
			// axis, below the default threshold of 15. A shake that produces 18 on any axis
			// changes the colour.
			if (Math.abs(values[0]) > public_interface.value
					|| Math.abs(values[1]) > public_interface.value
					|| Math.abs(values[2]) > public_interface.value) {
				// flag is advanced before ColorRun, so each strong event shows the next colour.
				flag++;
				ColorRun();
			}
        }
	}
}
