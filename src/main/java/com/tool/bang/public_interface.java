/*
 * Holds state shared by both activities in static fields: the unlock marker file name, the shake
 * threshold and a local copy of the M-coin balance. Its instance methods show the about and
 * offer-wall dialogs and check for and write the marker in the app's private files. They also wrap
 * the DianJin balance and payment calls, whose results arrive later in listeners that update
 * balance. MainActivity creates one instance and goes through it for all of these.
 */
package com.tool.bang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.webservice.WebServiceListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class public_interface {
	/**
	 * Name of the marker file; its existence alone means button_on's feature is unlocked.
	 */
	public static String shan="shan.txt";
	/**
	 * Threshold in m/s² that XuanActivity compares each accelerometer axis against; RateDialog in
	 * MainActivity replaces it.
	 */
	public static int value=15;
	/**
	 * balance is a local copy of the M-coin balance. get_money sets it, a code-7 reward adds to it
	 * and a successful consume subtracts from it.
	 */
	public static float balance=0;
	/**
	 * ReadFile checks existence under this directory but opens the file through openFileInput, so
	 * this path has to be the app's own files directory for both to refer to the same file.
	 */
	public static String filePath="/data/data/com.tool.bang/files/";
	// 跳出程序提示dialog
		public void AboutDialog(int id,Activity temp) {
			AlertDialog.Builder builder = new AlertDialog.Builder(temp);
			builder.setMessage(id);
			builder.setTitle(R.string.mention);
			builder.setIcon(R.drawable.mention);
			builder.setPositiveButton(R.string.ok,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
		//读文件
		public boolean ReadFile(String filePath,String filename,String cfg,Activity temp)
		{ 
			// The result depends only on whether the file exists: re becomes true after the read
			// attempt even if opening or reading threw. At most 255 characters are read.
			String fullPath=filePath+filename;
			InputStreamReader myReader=null;
			FileInputStream myFileStream = null;
			char []inputBuffer=new char[255];
			boolean re = false;
			File file=new File(fullPath);
			if (file.exists()) {
				try {
					myFileStream = temp.openFileInput(filename);
					myReader = new InputStreamReader(myFileStream);
					myReader.read(inputBuffer);
					String mystring=new String (inputBuffer);//字符数组必须再转换成字符串才能使用
			          } 
					catch (Exception e) {
						e.printStackTrace();
				}	  finally {
						try {
							if(myReader!=null)myReader.close();
							if(myFileStream!=null)myFileStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}					
					}
				re=true;		
				}
			return re;
		} 
		//写文件
		public void WriteFile(String filename,String cfg,Activity temp){
			 FileOutputStream myFileStream = null;
			 OutputStreamWriter myWriter = null;        
			 // Errors are printed and swallowed, so the caller cannot tell whether the marker was
			 // written.
			 try {           
				  // MODE_PRIVATE replaces any earlier contents of the file.
				  myFileStream = temp.openFileOutput(filename, Context.MODE_PRIVATE);  
				  myWriter=new OutputStreamWriter(myFileStream);
				  myWriter.write(cfg);
				  myWriter.flush();          
			 } catch (Exception e) {           
				 e.printStackTrace();       
			 }finally {           
				 try {                          
					 if(myWriter!=null)myWriter.close();            
					 if(myFileStream!=null)myFileStream.close(); 
				 }catch (IOException e) {           
					e.printStackTrace();       
				} 
			 } 
		 } 
		public void WallDialog(int id,Activity temp) {
			AlertDialog.Builder builder = new AlertDialog.Builder(temp);
			builder.setMessage(id);
			builder.setTitle(R.string.mention);
			builder.setIcon(R.drawable.mention);
			builder.setPositiveButton(R.string.get_money,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// A new listener replaces the previous one on every tap. Code 7 adds
							// the reward to the local balance, code 8 shows a reward of 0, and any
							// other code shows ERROR. The next get_money reply overwrites balance
							// with the server value.
							DianJinPlatform.setAppActivatedListener(new AppActivatedListener() {
								@Override
								public void onAppActivatedResponse(int responseCode,
										Float rewardedMoney) {
									switch (responseCode) {
									case 7:
										Toast.makeText(temp, "奖励M币:" + rewardedMoney, Toast.LENGTH_SHORT).show();
										 balance += rewardedMoney;
										break;
									case 8:
										Toast.makeText(temp, "奖励M币:" + 0, Toast.LENGTH_SHORT).show();
										break;
									default:
										Toast.makeText(temp, "奖励M币:" + "ERROR", Toast.LENGTH_SHORT).show();
										break;
									}
								}
							});
							DianJinPlatform.showOfferWall(temp, DianJinPlatform.Oriention.SENSOR, DianJinPlatform.OfferWallStyle.BLUE);
						}
					});
			builder.create().show();
		}
		public float get_money(Activity temp) {
			DianJinPlatform.getBalance(temp, new WebServiceListener<Float>() {
				@Override
				public void onResponse(int responseCode, Float t) {
					// Code 0 replaces the cached balance with the server value, -1 reports a
					// failure, and any other code is shown in a toast.
					switch (responseCode) {
					case 0:
						balance = t;
						break;
					case -1:
						Toast.makeText(temp, "获取余额失败", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(temp, "未知错误，错误码为:" + responseCode, Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
			// This returns the cached value immediately. The server's answer only reaches balance
			// later, inside the callback.
			return balance;
		}
		public void consume(final float moneyTotal,Activity temp){
			// Passes no callback, so a successful payment only lowers balance.
			consume(moneyTotal, temp, null);
		}
		void consume(final float moneyTotal,Activity temp,final Runnable onPaid){
			DianJinPlatform.consume(temp, moneyTotal, new WebServiceListener<Integer>() {
				@Override
				public void onResponse(int responseCode, Integer t) {
					// Only code 0 subtracts the amount and runs onPaid, so a balance of 80 becomes
					// 30 after paying 50. The codes 6001 to 6006 and any unknown code only show a
					// message and leave balance and onPaid untouched.
					switch (responseCode) {
					case 0:
						balance -= moneyTotal;
						if (onPaid != null) {
							onPaid.run();
						}
						break;
					case 6002:
						Toast.makeText(temp, "余额不足", Toast.LENGTH_SHORT).show();
						break;
					case 6001:
						Toast.makeText(temp, "支付请求失败", Toast.LENGTH_SHORT).show();
						break;
					case 6003:
						Toast.makeText(temp, "账号不存在", Toast.LENGTH_SHORT).show();
						break;
					case 6004:
						Toast.makeText(temp, "订单号重复", Toast.LENGTH_SHORT).show();
						break;
					case 6005:
						Toast.makeText(temp, "一次性交易金额超过最大限定金额", Toast.LENGTH_SHORT).show();
						break;
					case 6006:
						Toast.makeText(temp, "不存在该类型的消费动作ID", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(temp, "未知错误，错误码为:" + responseCode, Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
		}
}
