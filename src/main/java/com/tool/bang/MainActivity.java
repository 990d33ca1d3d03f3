/*
 * Shows the main screen, which cycles its background through seven colours on a timer and offers
 * three buttons. button_on opens XuanActivity once the marker file public_interface.shan exists.
 * Otherwise it spends 50 M-coins through public_interface.consume when the cached balance allows
 * it and writes the marker on success, or it opens the offer-wall dialog. button_off is gated by
 * the same marker and edits public_interface.value, the shake threshold that XuanActivity reads.
 * The balance is refreshed on every resume, and two back presses exit.
 */
package com.tool.bang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;

public class MainActivity extends Activity {
	
	Handler handler=new Handler();
	private Button button_about,button_on,button_off;
	private EditText text ;
	private RelativeLayout mylayout;
	private Resources resources;
	private public_interface inter;
	/**
	 * flag counts colour steps, and flag % 7 picks the colour, so 0 is red and 9 is yellow.
	 */
	private int flag=0;
	int back=0;
	/**
	 * Delay in milliseconds between colour steps.
	 */
	private int value=1000;
	/**
	 * Each run shows one colour and reposts itself after value ms, so with value at 1000 the
	 * background changes once a second.
	 */
	Runnable colorCycle=new Runnable(){
		public void run(){
			if(flag==10000)flag=0;
			else
			switch (flag%7) {
			case 0:
				SetColor(R.color.red);
				handler.postDelayed(colorCycle, value);
				flag++;
				break;
			case 1:
				SetColor(R.color.orange);
				handler.postDelayed(colorCycle, value);
				flag++;
				break;
			case 2:
				SetColor(R.color.yellow);
				handler.postDelayed(colorCycle, value);
				flag++;
				break;
			case 3:
				SetColor(R.color.green);
				handler.postDelayed(colorCycle, value);
				flag++;
				break;
			case 4:
				SetColor(R.color.blue);
				handler.postDelayed(colorCycle, value);
				flag++;
				break;
			case 5:
				SetColor(R.color.purple);
				handler.postDelayed(colorCycle, value);
				flag++;
				break;
			case 6:
				SetColor(R.color.white);
				handler.postDelayed(colorCycle, value);
				flag++;
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DianJinPlatform.initialize(this, 0,
				"YOUR_APP_KEY");
		DianJinPlatform.hideDianJinFloatView(this);
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		// setContentView comes after requestWindowFeature because Android rejects window features
		// requested once content has been added.
		setContentView(R.layout.activity_main);
       //按钮的操作
		button_about=this.findViewById(R.id.button_about);
		button_on=this.findViewById(R.id.button_on);
		button_off=this.findViewById(R.id.button_off);
		button_about.setOnClickListener(new  ButtonClick());
		button_on.setOnClickListener(new ButtonClick());
		button_off.setOnClickListener(new ButtonClick());
		//初始化read/write
		inter=new  public_interface();
		//循环切换背景颜色
		mylayout=findViewById(R.id.main_bg);
		// mylayout must already be looked up here, because the first run of colorCycle calls
		// SetColor, which uses it.
		handler.post(colorCycle);
	}
	//设置背景颜色
	private void SetColor(int colorId)
	{
		resources=MainActivity.this.getBaseContext().getResources();
	    mylayout.setBackgroundDrawable(resources.getDrawable(colorId));
	}
	public class ButtonClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{case R.id.button_about:inter.AboutDialog(R.string.about,MainActivity.this);break;
			case R.id.button_on:
				// ReadFile returns true as soon as the marker file exists, which counts as
				// unlocked. Otherwise balance, the cached value from the last get_money reply,
				// decides: with 60 it tries to pay 50, and with 40 it opens the offer wall. The
				// server may still refuse the payment, which public_interface.consume reports in a
				// toast.
				if(inter.ReadFile(public_interface.filePath, public_interface.shan, "", MainActivity.this)){
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, XuanActivity.class);
					startActivity(intent);
				}
				else 
				{if(public_interface.balance>=50){inter.consume(50, MainActivity.this, new Runnable() {
						// Runs only after the server accepted the payment. Writing the marker
						// makes later ReadFile calls succeed, so the feature stays unlocked
						// without paying again.
						public void run() {
							Toast.makeText(MainActivity.this, "成功消费50个M币，闪光棒 功能解锁成功！", Toast.LENGTH_LONG).show();
							inter.WriteFile(public_interface.shan,"1",MainActivity.this);
							Intent intent = new Intent();
							intent.setClass(MainActivity.this, XuanActivity.class);
							startActivity(intent);
						}
					});}
				else 
				inter.WallDialog(R.string.lock_bang, MainActivity.this);
				}
				break;
			case R.id.button_off:if(inter.ReadFile(public_interface.filePath, public_interface.shan, "", MainActivity.this)){
				RateDialog();
			}
			else
				Toast.makeText(MainActivity.this, "此功能是专门设置手机的敏感值，请先解锁闪光棒功能。解锁后该设置功能将随之解锁！", Toast.LENGTH_LONG).show();
				;break;
			}
		}
	}
	//跳出矫正值设置的dialog
	public void RateDialog(){
		// The EditText is kept in the text field so the OK listener can read it when the button is
		// pressed.
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog, null); 
		dialog.setView(layout);
		dialog.setTitle(R.string.rate);
		dialog.setIcon(R.drawable.mention);
		text = layout.findViewById(R.id.editext);  
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which ){
				String input=text.getText().toString();
				// Empty input falls back to 15, the same as the initial public_interface.value.
				// Input that is not an int, such as a number too large, leaves the value unchanged.
				if(input.length()==0)input="15";
				try{public_interface.value=Integer.parseInt(input);}catch(NumberFormatException e){}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	//退出按键值的处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 重载返回键
		// The first back press shows a prompt, and the second finishes the activity and kills the
		// process. back is reset only on the second press, so the two presses need not be close
		// together. Other keys go to the default handling.
		boolean stop = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back++;
			switch (back) {
			case 1:
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
				break;
			case 2:
				back = 0;
				this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			default:
				break;
			}
		} else {
			stop = super.onKeyDown(keyCode, event);
		}
		return stop;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The balance is fetched on every resume. The reply arrives asynchronously, so balance may
		// still hold the old value for a short while.
		inter.get_money(MainActivity.this);
	}
	@Override
	protected void onDestroy() {
		// Stops the reposting loop of colorCycle so it no longer touches the layout after the
		// activity is gone.
		handler.removeCallbacks(colorCycle);
		DianJinPlatform.destroy();
		super.onDestroy();
	}
}
