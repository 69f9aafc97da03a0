/*
 * Runs the registration screen, which collects phone, SMS code, nickname, password and company,
 * and also offers an account upgrade and an app update check. One shared ButtonListener routes
 * every click by view id. It starts GetSendMessage for the SMS code, uploadRegInfo to register,
 * UserShengji to upgrade, and getUpdataInfo to check for updates. Results of the SMS and upgrade
 * requests come back as messages to mHandler; registration and update results are handled in their
 * tasks' onPostExecute. Every result is a string array whose first element is a status such as
 * "E", "F", "Y" or "N".
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.dailyassistant.asyns.GetSendMessage;
import com.sydavio.dailyassistant.asyns.UserShengji;
import com.sydavio.dailyassistant.pub.GetSMSTimer;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.pub.NetUtils;
import com.sydavio.dailyassistant.pub.PublicInfo;
import com.sydavio.dailyassistant.pub.PublicMethod;
import com.sydavio.dailyassistant.pub.ResultID;
import com.sydavio.dailyassistant.ws.GetData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Registration extends Activity{
	/**
	 * Key under which mHandler reads the SMS-code result array from the message's Bundle.
	 */
	public static final String EXTAS_KEY_GETSENDMESSAGE="GetSendMessage";
	/**
	 * Upgrade options as "Y"/"N" strings, toggled by the checkboxes reg_cb1 and reg_cb3 and passed
	 * to UserShengji; the upgrade is refused while both are "N".
	 */
	private String isfabu="N",istianshi="N";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.registration);
		// Runs after setContentView because findViewById only finds views of the inflated layout.
		findViews();
	}
	/**
	 * A single instance serves every clickable view; it keeps the input fields and the SMS button
	 * so each click can read current text and the countdown can drive the button.
	 */
	private class ButtonListener implements OnClickListener {
		private Button btn_phone=null;
		private EditText et_phone=null,et_msg=null,et_user=null,et_password=null,et_comp=null;
		private String userid=null,phone=null,msg=null,user=null,password=null,company=null;
		public ButtonListener(EditText et_phone,EditText et_msg,EditText et_user,EditText et_password,EditText et_comp,Button btn_phone) {
			this.btn_phone=btn_phone;
			this.et_comp=et_comp;
			this.et_msg=et_msg;
			this.et_user=et_user;
			this.et_password=et_password;
			this.et_phone=et_phone;
		}
		@Override
		public void onClick(View v) {
			// All fields are read on every click, even for the return buttons; userid and phone
			// both come from the phone field, so the account id is the phone number.
			userid=et_phone.getText().toString();
			phone=et_phone.getText().toString();
			msg=et_msg.getText().toString();
			user=et_user.getText().toString();
			password=et_password.getText().toString();
			company=et_comp.getText().toString();
			switch (v.getId()) {
			
			case R.id.reg_ibtn_return://自定义动作条 返回
				Registration.this.finish();
				break;
			case R.id.reg_btn_phone://获取注册码
				if("".equals(phone)){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "请输入你的注册手机号码！", 1);
					md.show();
				}else{
					// Countdown of 20000 ms with 1000 ms ticks; it starts before the daily-limit
					// check, so it also runs when the request is refused.
					GetSMSTimer gst=new GetSMSTimer(20000, 1000, btn_phone,Registration.this);
					gst.start();
					SharedPreferences sp_userinfo=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					String today=sdf.format(new Date());
					Editor edit=sp_userinfo.edit();
					// Today's date is stored as "getPhoneInfo" on every request, independent of
					// the count read below.
					edit.putString("getPhoneInfo", today);
					edit.commit();
					// The count defaults to 0 when absent; a stored 2 still sends the request,
					// while 3 or more shows the refusal dialog instead.
					if (sp_userinfo.getInt("getPhoneInfoCount", 0)<3) {
						GetSendMessage gn=new GetSendMessage(mHandler,Registration.this,phone);
						gn.execute(phone);	
					} else {
						MyDialog md=new MyDialog(Registration.this, "友情提示", "抱歉！您获取短信码的次数已超过3次！\n请明日再获取！", 1);
						md.show();
					}
					
				}
				break;
			case R.id.reg_btn_reg://注册
				// Checks run in order phone, password, SMS code, nickname, company; the first
				// empty one shows its prompt and nothing is sent.
				if("".equals(phone)){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "请输入你的注册手机号码！", 1);
					md.show();
				}else if("".equals(password)){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "请设定你的注册密码！", 1);
					md.show();
				}else if("".equals(msg)){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "请在获得注册短信后输入", 1);
					md.show();
				}else if("".equals(user)){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "请设定你的注册用户名!", 1);
					md.show();
				}else if("".equals(company)){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "请输入你的公司简称！", 1);
					md.show();
				}else{
					Log.v("TTZL", "注册信息：手机号："+phone+"  组织简称:"+company+" 手机号:"+userid+"  短信注册码:"+msg+" 昵称:"+user);
					// The constructor takes (userid, password, company, phone, code, nickname);
					// the arguments here follow that order.
					uploadRegInfo	up=new uploadRegInfo(userid, password, company, phone, msg, user);
					up.execute();
				}
				break;
			case R.id.reg_btn_return://返回
				Registration.this.finish();
				break;
			case R.id.reg_btn_Upgrade:
				// An upgrade needs a "phone" entry in "userinfo", which uploadRegInfo writes after
				// a successful registration.
				SharedPreferences sp_userinfo=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
				String phone_user=sp_userinfo.getString("phone", "");
				if ("".equals(phone_user)) {
					MyDialog md=new MyDialog(Registration.this, "友情提示", "你尚未登录！\n\n请登录！", 1);
					md.show();
				} else {
					String username="";
					if ("N".equals(isfabu)&&"N".equals(istianshi)) {
						MyDialog md=new MyDialog(Registration.this, "友情提示", "请选择升级项！", 1);
						md.show();
					} else {
						// The upgrade uses the stored phone, not the text currently in the phone
						// field.
						username=sp_userinfo.getString("phone", "");
						Log.i("TTZL", "userName:"+username+" isfanu:"+isfabu+"  istianshi:"+istianshi);
						// The outcome is delivered to mHandler under KEY_USERSHENGJI_REG_ID.
						UserShengji shji=new UserShengji(username, isfabu, istianshi,Registration.this,mHandler,"r");
						shji.execute();
					}
					
				}
				break;
			case R.id.reg_tv_about://关于
				Intent intent_about=new Intent(Registration.this, About.class);
				// The About screen is started in a new task.
				intent_about.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_about);
				break;
			case R.id.reg_tv_updata://更新
				// The update task is only started with a network connection; otherwise a dialog
				// asks the user to connect.
				boolean net=NetUtils.isNetworkconnected(Registration.this);
				if(net){
					getUpdataInfo gup=new getUpdataInfo();
					gup.execute();
				}else{
					MyDialog md=new MyDialog(Registration.this, "友情提示", "您的网络尚未连接，将影响本程序的使用，请连接网络！！",1);
					md.show();
				}
				break;

			default:
				break;
			}
		}
		
	}

	/**
	 * Registers the account off the UI thread; inputs come through the constructor, so execute()
	 * is called without parameters.
	 */
	private class uploadRegInfo extends AsyncTask<String, String, String[]>{
		private String userid=null,phone=null,msg=null,user=null,password=null,company=null;
		public uploadRegInfo(String userid,String pwd,String this_company,String phone,String msg,String nicheng) {
			this.userid=userid;
			this.password=pwd;
			this.company=this_company;
			this.phone=phone;
			this.msg=msg;
			this.user=nicheng;
		}
		@Override
		protected String[] doInBackground(String... params) {
			// Blocking web-service call; its array's first element is the status, the second a
			// message shown on success.
			return GetData.Registration(userid, password, company, phone, msg, user);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// Iterating assumes the result array is not null.
			for (String s : result) {
				Log.d("TTZL", "注册返回值："+s);
			}
			MyDialog md;
			// "E" means a database failure and "F" a connection failure; any other first value
			// takes the success branch.
			if("E".equals(result[0])){
				 md=new MyDialog(Registration.this, "友情提示", "数据库连接失败！请稍后再试！！",1);
				 md.show();
			}else if("F".equals(result[0])){
				 md=new MyDialog(Registration.this, "友情提示", "注册连接失败！请稍后再试！！",1);
				 md.show();
			}else{
				// On success the entered company, password, phone and nickname are stored in
				// "userinfo"; the upgrade button later reads the phone from there.
				SharedPreferences sp=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
				Editor edit=sp.edit();
				edit.putString("company", company);
				edit.putString("password", password);
				edit.putString("phone", phone);
				edit.putString("user", user);
				// commit writes synchronously, so the values are stored before the dialog appears.
				edit.commit();
				 // Dialog type 3 is used only for the registration success message; the other
				 // dialogs here use type 1.
				 md=new MyDialog(Registration.this, "友情提示", result[1], 3);
				 md.show();
			}
		}
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
		
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may show dialogs and toasts.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_GETSENDMESSAGE_REG_ID://获取注册码结果
				// "Y" gives a toast, "N" shows the server text in element 1, "E"/"F" fixed
				// dialogs; any other status gives no feedback.
				String[] smsRes=msg.getData().getStringArray(EXTAS_KEY_GETSENDMESSAGE);
				if("E".equals(smsRes[0])){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "数据库连接失败！请稍后再试！", 1);
					md.show();
				}else if("F".equals(smsRes[0])){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "注册码获取失败！", 1);
					md.show();
				}else if("Y".equals(smsRes[0])){
					PublicMethod.showToast(Registration.this, "注册码获取成功！！");
				}else if ("N".equals(smsRes[0])) {
					MyDialog md=new MyDialog(Registration.this, "友情提示", smsRes[1], 1);
					md.show();
				}
				break;
			case ResultID.KEY_USERSHENGJI_REG_ID://升级结果
				// The upgrade result is read under the literal key "UserShengji", not under
				// EXTAS_KEY_GETSENDMESSAGE.
				String[] sjRes=msg.getData().getStringArray("UserShengji");
				if("E".equals(sjRes[0])){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "数据库连接失败！请稍后再试！", 1);
					md.show();
				}else if("F".equals(sjRes[0])){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "升级失败！", 1);
					md.show();
				}else if("Y".equals(sjRes[0])){
					MyDialog md=new MyDialog(Registration.this, "友情提示", "升级成功！", 1);
					md.show();
				}else if ("N".equals(sjRes[0])) {
					MyDialog md=new MyDialog(Registration.this, "友情提示", sjRes[1], 1);
					md.show();
				}
				break;
			}
		}

		};
	private void findViews() {

		Button btn_phone=(Button) findViewById(R.id.reg_btn_phone);//获取注册码
		EditText et_phone=(EditText) findViewById(R.id.reg_et_phone);//输入手机号码
		EditText et_msg=(EditText) findViewById(R.id.reg_et_msg);//输入注册码
		EditText et_user=(EditText) findViewById(R.id.reg_et_user);//输入用户昵称
		EditText et_password=(EditText) findViewById(R.id.reg_et_password);//注册密码
		EditText et_comp=(EditText) findViewById(R.id.reg_et_comp);//注册单位
		Button btn_reg=(Button) findViewById(R.id.reg_btn_reg);//注册
		Button btn_return=(Button) findViewById(R.id.reg_btn_return);//返回
		Button btn_Upgrade=(Button) findViewById(R.id.reg_btn_Upgrade);//升级
		ImageButton ibtn_return=(ImageButton) findViewById(R.id.reg_ibtn_return);
		TextView tv_about=(TextView) findViewById(R.id.reg_tv_about);
		TextView tv_updata=(TextView) findViewById(R.id.reg_tv_updata);
		// The same listener is attached to every button and text link below.
		ButtonListener	listener=new ButtonListener(et_phone, et_msg, et_user, et_password, et_comp,btn_phone);
		btn_phone.setOnClickListener(listener);
		btn_reg.setOnClickListener(listener);
		btn_return.setOnClickListener(listener);
		btn_Upgrade.setOnClickListener(listener);
		ibtn_return.setOnClickListener(listener);
		tv_about.setOnClickListener(listener);
		tv_updata.setOnClickListener(listener);
		
		LinearLayout layout=(LinearLayout) findViewById(R.id.reg_title_layout);
		// Tapping the title bar also closes the screen.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Registration.this.finish();
			}
		});

		TextView tv_help = (TextView) findViewById(R.id.reg_tv_help);//注册帮助
		String noto="<a href='http://203.0.113.50/Eglib/txS.aspx?id=9&&CONTENT=Y'>注册帮助</a>";
		// Html.fromHtml turns the anchor into a link span, and LinkMovementMethod makes it
		// clickable.
		CharSequence ch=Html.fromHtml(noto);
		tv_help.setText(ch);
		tv_help.setMovementMethod(LinkMovementMethod.getInstance());
		
		CheckBox cb1=(CheckBox) findViewById(R.id.reg_cb1);
		cb1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checkbox 1 sets isfabu; checkbox 3 below sets istianshi in the same way.
				if (isChecked) {
					isfabu="Y";
				} else {
					isfabu="N";
				}
			}
		});
		CheckBox cb3=(CheckBox) findViewById(R.id.reg_cb3);
		cb3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					istianshi="Y";
				} else {
					istianshi="N";
				}
			}
		});
	}
	/**
	 * Shows a progress dialog, fetches the latest version data in the background, then either
	 * opens UpLoadDialog or reports that the app is current.
	 */
	private class getUpdataInfo extends AsyncTask<String, String, String[]>
	{
		private ProgressDialog pd;
		@Override
		protected String[] doInBackground(String... params) {
			// The service endpoint is fixed in the code.
			return GetData.getUpdata("http://203.0.113.50/mobileWebservice/webservice.asmx");
		}
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			int getCode;
			int thisCode=PublicInfo.getVersionCode(Registration.this);
			// Both paths dismiss the progress dialog before reporting; "E" goes through
			// onProgressUpdate to the database-failure dialog.
			if("E".equals(result[0])){
				if(pd!=null){
					pd.dismiss();
				}
				publishProgress("E");
			}else{
				if(pd!=null){
					pd.dismiss();
				}
				if("F".equals(result[0])){
					// "F" maps to -1, so any installed version code of 0 or more counts as
					// current.
					getCode=-1;
				}else{
					// Any other status is parsed as the server's version code; a non-numeric value
					// throws NumberFormatException here.
					getCode=Integer.parseInt(result[0]);
				}
				// For example, server 12 against installed 10 opens UpLoadDialog with the version
				// name and two download URLs from elements 2 to 4 and closes this screen; server
				// 10 reports "OK".
				if(getCode>thisCode){
					Intent intent=new Intent(Registration.this,UpLoadDialog.class);
					Bundle bundle=new Bundle();
					bundle.putString("newversion", result[2]);
					bundle.putString("downloadUrl1", result[3]);
					bundle.putString("downloadUrl2", result[4]);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					Registration.this.finish();
				}else{
					publishProgress("OK");
				}
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancelable with an empty cancel listener: back dismisses the dialog but the task
			// keeps running and still reports its result.
			pd=ProgressDialog.show(Registration.this, "检查更新", "正在检查更新. . .请稍候. . .", false, true, new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			pd.setIcon(R.drawable.logo48);
			// Touches outside do not dismiss it, so only the back key cancels.
			pd.setCanceledOnTouchOutside(false);
		}
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// "E" shows the database-failure dialog; "OK" shows the installed version name as
			// current.
			if("E".equals(values[0])){
				MyDialog md=new MyDialog(Registration.this, "友情提示", "数据库连接失败！请稍候在试！",1);
				md.show();
			}else if(values[0].equals("OK")){
				MyDialog md=new MyDialog(Registration.this, "友情提示", "您目前的版本是："+PublicInfo.getVersionName(Registration.this)+ "\n已是最新版本,暂无更新！",1);
				md.show();
			}
		}
	}
}
