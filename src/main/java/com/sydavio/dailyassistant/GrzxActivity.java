/*
 * Shows a personal-center screen that fills its login fields and points from the "userinfo" shared
 * preferences, and lets the user log in, log out, request an upgrade and check for app updates.
 * Work is started from onResume and ButtonListener as background tasks (GetUserInfo, UserShengji,
 * getUpdataInfo). The first two report back through mHandler, which branches on ResultID message
 * codes; getUpdataInfo handles its own result. The isLogin flag decides whether a user-info result
 * is treated as a login, which saves the typed values and closes the screen, or as a points
 * refresh, which only updates the shown points. The progress dialog myProDia is opened by GetJf
 * and by login, and the handler dismisses it once a final answer arrives.
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.dailyassistant.app.MyApplication;
import com.sydavio.dailyassistant.asyns.GetUserInfo;
import com.sydavio.dailyassistant.asyns.UserShengji;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.pub.NetUtils;
import com.sydavio.dailyassistant.pub.PublicInfo;
import com.sydavio.dailyassistant.pub.ResultID;
import com.sydavio.dailyassistant.service.GetTTTXurl;
import com.sydavio.dailyassistant.ws.GetData;

public class GrzxActivity extends Activity
{
	private MyApplication mApp = null;

	private SharedPreferences sp_userinfo;

	private ProgressDialog myProDia = null;

	/**
	 * Each holds "Y" or "N", mirroring checkboxes cb1 and cb3; an upgrade request is only sent
	 * when at least one of them is "Y".
	 */
	private String isfabu = "N";
	private String istianshi = "N";
	/**
	 * Snapshot of the typed fields taken when login is pressed; the handler saves these on success
	 * and reuses them for a retry.
	 */
	private String user = "";
	private String password = "";
	private String phoneNo = "";
	private String compName = "";
	private TextView tv_jf;

	/**
	 * Only set to true by the login button and never reset here, so once it is pressed every later
	 * user-info result takes the login path.
	 */
	private boolean isLogin = false;

	public static final String EXTAS_KEY_USERSHENGJI = "UserShengji";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		sp_userinfo = this.getSharedPreferences("userinfo", MODE_PRIVATE);
		mApp = (MyApplication) getApplication();
		setContentView(R.layout.grzx);
		findViews();
		Log.v("TTZL", "GRZX:" + ("N".equals(this.isfabu) && "N".equals(this.istianshi)));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// After login has been pressed, resuming no longer starts a points refresh, so a refresh
		// result cannot be mistaken for the login reply.
		if (!isLogin)
			GetJf();
	}

	private void findViews()
	{
		ImageButton ibtn_previous = (ImageButton) findViewById(R.id.grzx_ibtn_previous1);
		EditText et_phone = (EditText) findViewById(R.id.grzx_et_phone);
		et_phone.setText(sp_userinfo.getString("phone", ""));
		EditText et_user = (EditText) findViewById(R.id.grzx_et_user);
		et_user.setText(sp_userinfo.getString("user", ""));
		EditText et_password = (EditText) findViewById(R.id.grzx_et_password);
		et_password.setText(sp_userinfo.getString("password", ""));
		EditText et_comp = (EditText) findViewById(R.id.grzx_et_comp);
		et_comp.setText(sp_userinfo.getString("company", ""));
		tv_jf = (TextView) findViewById(R.id.grzx_tv_jf);
		// Shows "0" when no points have been stored yet.
		tv_jf.setText(sp_userinfo.getString("grjf", "0"));
		TextView tv_jfhl = (TextView) findViewById(R.id.grzx_tv_jfhl);
		String html = "<a href='http://www.sohu.com'>积分换领</a>";
		CharSequence charSequence = Html.fromHtml(html);
		tv_jfhl.setText(charSequence);
		tv_jfhl.setMovementMethod(LinkMovementMethod.getInstance()); // 设置文本超链接可点击
		TextView tv_help = (TextView) findViewById(R.id.grzx_tv_help);
		String html1 = "<a href='http://203.0.113.10/Eglib/txS.aspx?id=9&&CONTENT=Y'>注册帮助</a>";
		CharSequence charSequence1 = Html.fromHtml(html1);
		tv_help.setText(charSequence1);
		tv_help.setMovementMethod(LinkMovementMethod.getInstance());
		LinearLayout layout = (LinearLayout) findViewById(R.id.grzx_title_layout);
		layout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				GrzxActivity.this.finish();
			}
		});
		Button btn_login = (Button) findViewById(R.id.grzx_btn_login);
		Button btn_edit = (Button) findViewById(R.id.grzx_btn_edit);
		Button btn_register = (Button) findViewById(R.id.grzx_btn_register);
		Button btn_Upgrade = (Button) findViewById(R.id.grzx_btn_Upgrade);
		TextView tv_about = (TextView) findViewById(R.id.grzx_tv_about);
		TextView tv_updata = (TextView) findViewById(R.id.grzx_tv_updata);
		ButtonListener btnL = new ButtonListener(et_phone, et_user, et_password, et_comp);
		ibtn_previous.setOnClickListener(btnL);
		btn_edit.setOnClickListener(btnL);
		btn_login.setOnClickListener(btnL);
		btn_register.setOnClickListener(btnL);
		tv_about.setOnClickListener(btnL);
		tv_updata.setOnClickListener(btnL);
		btn_Upgrade.setOnClickListener(btnL);
		CheckBox cb1 = (CheckBox) findViewById(R.id.grzx_cb1);
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					isfabu = "Y";
				} else
				{
					isfabu = "N";
				}

			}
		});
		CheckBox cb3 = (CheckBox) findViewById(R.id.grzx_cb3);
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					istianshi = "Y";
				} else
				{
					istianshi = "N";
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 200 reloads the four fields from preferences; any other code leaves the
		// screen as it is.
		if (resultCode == 200)
		{
			EditText et_phone = (EditText) findViewById(R.id.grzx_et_phone);
			et_phone.setText(sp_userinfo.getString("phone", ""));
			EditText et_user = (EditText) findViewById(R.id.grzx_et_user);
			et_user.setText(sp_userinfo.getString("user", ""));
			EditText et_password = (EditText) findViewById(R.id.grzx_et_password);
			et_password.setText(sp_userinfo.getString("password", ""));
			EditText et_comp = (EditText) findViewById(R.id.grzx_et_comp);
			et_comp.setText(sp_userinfo.getString("company", ""));
		}
	}

	// 获取积分
	private void GetJf()
	{
		// An empty stored phone number is treated as not logged in, the same test the upgrade
		// button uses, so no request is made.
		if (!"".equals(sp_userinfo.getString("phone", "")))
		{
			// Closes any dialog still open before the field is replaced; otherwise the earlier
			// dialog would stay on screen with nothing left to dismiss it.
			if (myProDia != null)
				myProDia.dismiss();
			myProDia = ProgressDialog.show(GrzxActivity.this, "获取数据", "正在获取数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener()
			{

				public void onCancel(DialogInterface dialog)
				{
				}
			});
			myProDia.setIcon(R.drawable.logo48);
			myProDia.setCanceledOnTouchOutside(false);
			// Uses the stored credentials rather than the text fields, so unsaved edits to the
			// fields do not affect the refresh.
			GetUserInfo gui = new GetUserInfo(sp_userinfo.getString("phone", ""), sp_userinfo.getString("password", ""), sp_userinfo.getString("company", ""), mHandler, 2);
			gui.execute();
		}
	}

	/**
	 * One listener serves all buttons and dispatches on the clicked view id; it holds the four
	 * edit texts so it can read or clear them.
	 */
	private class ButtonListener implements View.OnClickListener
	{
		private EditText et_comp, et_password, et_phone, et_user;

		public ButtonListener(EditText et_phone, EditText et_user, EditText et_password, EditText et_comp)
		{
			this.et_comp = et_comp;
			this.et_password = et_password;
			this.et_phone = et_phone;
			this.et_user = et_user;
		}

		public void onClick(View v)
		{
			// An editor is created on every click, but only the log-out case commits it.
			SharedPreferences.Editor edit = sp_userinfo.edit();
			switch (v.getId())
			{
			case R.id.grzx_ibtn_previous1:
				GrzxActivity.this.finish();
				break;
			// Log-out clears both the fields and the stored keys, including points and login
			// state, and clears the application's TTTX url; with the phone now empty, GetJf stops
			// sending requests.
			case R.id.grzx_btn_edit:
				et_user.setText("");
				et_password.setText("");
				et_phone.setText("");
				et_comp.setText("");
				edit.putString("phone", "");
				edit.putString("user", "");
				edit.putString("password", "");
				edit.putString("company", "");
				edit.putString("isLogin", "");
				edit.putString("grjf", "");
				edit.commit();

				mApp.setTttx_url(null);
				break;
			case R.id.grzx_btn_login:
				// Set before the task starts so that the handler takes the login branch for its
				// reply.
				isLogin = true;
				myProDia = ProgressDialog.show(GrzxActivity.this, "登录", "正在登录. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener()
				{

					public void onCancel(DialogInterface dialog)
					{
					}
				});
				myProDia.setIcon(R.drawable.logo48);
				myProDia.setCanceledOnTouchOutside(false);
				user = et_user.getText().toString();
				password = et_password.getText().toString();
				phoneNo = et_phone.getText().toString();
				compName = et_comp.getText().toString();
				GetUserInfo gui = new GetUserInfo(et_phone.getText().toString(), et_password.getText().toString(), et_comp.getText().toString(), mHandler, 2);
				gui.execute();

				break;
			case R.id.grzx_btn_register:
				Intent intent_reg = new Intent(GrzxActivity.this, Registration.class);
				intent_reg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				GrzxActivity.this.startActivity(intent_reg);
				break;
			case R.id.grzx_btn_Upgrade:// 升级操作
				// Checks run in order: not logged in, then no option chosen, then send. Example:
				// cb1 checked and cb3 unchecked sends isfabu "Y" and istianshi "N".
				if ("".equals(sp_userinfo.getString("phone", "")))
				{
					MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "你尚未登录！\n\n请登录！", 1);
					md.show();
				} else if ("N".equals(isfabu) && "N".equals(istianshi))
				{
					MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "请选择升级项！", 1);
					md.show();
				} else
				{
					String userName = sp_userinfo.getString("phone", "");
					Log.i("TTZL", "userName:" + userName + " isfanu:" + isfabu + "  istianshi:" + istianshi);
					UserShengji shji = new UserShengji(userName, isfabu, istianshi, GrzxActivity.this, mHandler, "z");
					shji.execute();
				}
				break;
			case R.id.grzx_tv_about:
				// 关于
				Intent intent_about = new Intent(GrzxActivity.this, About.class);
				intent_about.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				GrzxActivity.this.startActivity(intent_about);
				break;
			case R.id.grzx_tv_updata:
				// 检查更新
				if (NetUtils.isNetworkconnected(GrzxActivity.this))
				{
					getUpdataInfo gup = new getUpdataInfo();
					gup.execute();
				} else
				{
					MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "您的网络尚未连接，将影响本程序的使用，请连接网络！！", 1);
					md.show();
				}

				break;
			}
		}
	}

	/**
	 * Created while the activity is being built, so it handles messages on the main thread and may
	 * touch views and dialogs.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Read for every message, but only the user-info branch uses it.
			int count = msg.getData().getInt("count_key");
			switch (msg.what)
			{
			case ResultID.KEY_USER_ID:// GetUserInfo
				String[] userifo = msg.getData().getStringArray("userInfo");

				String user = sp_userinfo.getString("phone", "");
				String password = sp_userinfo.getString("password", "");
				String comp = sp_userinfo.getString("company", "");
				System.out.println("user:" + user + "  comp:" + comp);

				// On "E" with count 1 the request is sent once more, with the typed values when
				// logging in and the stored ones otherwise, and the dialog stays open. With count
				// 2 the handler gives up and shows the connection error. Any other count leaves
				// the dialog open.
				if ("E".equals(userifo[0]))
				{
					if (count == 1)
					{
						if (isLogin)
						{
							user = phoneNo;
							password = GrzxActivity.this.password;
							comp = compName;
						}
						GetUserInfo gui = new GetUserInfo(user, password, comp, mHandler, 2);
						gui.execute();
					} else if (count == 2)
					{
						myProDia.dismiss();
						MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "数据库联接失败！请稍候再试", 1);
						md.show();
					}
				} else if ("F".equals(userifo[0]))
				{
					myProDia.dismiss();
					MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "用户名或密码不正确，请检查！", 1);
					md.show();
				} else
				{
					// Handles every other first value; it logs the whole reply before acting on
					// it.
					myProDia.dismiss();
					for (int i = 0; i < userifo.length; i++)
					{
						Log.i("TTZL", "GetUserInfo-->" + userifo[i]);
					}
					if ("E".equals(userifo[0]))
					{

						SharedPreferences.Editor edit = sp_userinfo.edit();
						edit.putString("usertype", "");
						edit.commit();
						MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "数据库联接失败！请稍候再试", 1);
						md.show();
					} else if ("F".equals(userifo[0]))
					{

						SharedPreferences.Editor edit = sp_userinfo.edit();
						edit.putString("usertype", "");
						edit.commit();
						MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "无此用户！", 1);
						md.show();
					} else if ("Y".equals(userifo[0]))
					{
						// "Y" on the login path saves the snapshot along with userifo[2] as user
						// type, userifo[0] as login state and userifo[3] as points. It then starts
						// the GetTTTXurl service and closes the screen. A short reply falls back
						// to "" or "0", because a missing index throws and is caught.
						SharedPreferences.Editor edit = sp_userinfo.edit();
						if (isLogin)
						{
							edit.putString("phone", phoneNo);
							edit.putString("user", GrzxActivity.this.user);
							edit.putString("password", GrzxActivity.this.password);
							edit.putString("company", compName);
							String type = "";
							try
							{
								type = userifo[2];
							} catch (Exception e)
							{
								type = "";
							}
							String strisLogin = "";
							try
							{
								// The value here is always "Y", since this branch is only reached
								// when userifo[0] equals "Y".
								strisLogin = userifo[0];
							} catch (Exception e)
							{
								strisLogin = "";
							}
							String grjf = "0";
							try
							{
								grjf = userifo[3];
							} catch (Exception e)
							{
								grjf = "0";
							}
							edit.putString("usertype", type);
							edit.putString("isLogin", strisLogin);
							edit.putString("grjf", grjf);
							edit.commit();

							Intent intent = new Intent(GrzxActivity.this, GetTTTXurl.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startService(intent);
							GrzxActivity.this.finish();

						} else
						{
							String grjf = "0";
							try
							{
								grjf = userifo[3];
							} catch (Exception e)
							{
								grjf = "0";
							}
							edit.putString("grjf", grjf);
							edit.commit();
							// Rereads the preference just committed, so it shows the same value as
							// grjf.
							tv_jf.setText(getSharedPreferences("userinfo", MODE_PRIVATE).getString("grjf", "0"));
						}

					} else if ("N".equals(userifo[0]))
					{
						SharedPreferences.Editor edit = sp_userinfo.edit();
						edit.putString("usertype", "");
						edit.commit();
						MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", userifo[1], 1);
						md.show();
					}
				}
				break;
			case ResultID.KEY_USERSHENGJI_ID:// 用户升级
				// An upgrade reply uses the same first-value codes; "N" shows the server message
				// from sjRes[1], and other values show nothing.
				String[] sjRes = msg.getData().getStringArray(EXTAS_KEY_USERSHENGJI);
				for (String s : sjRes)
				{
					Log.i("TTZL", "升级返回值：" + s);
				}
				if ("E".equals(sjRes[0]))
				{
					MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "数据库连接失败！请稍后再试！", 1);
					md.show();
				} else if ("F".equals(sjRes[0]))
				{
					MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "升级失败！", 1);
					md.show();
				} else if ("Y".equals(sjRes[0]))
				{
					MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "升级成功！", 1);
					md.show();
				} else if ("N".equals(sjRes[0]))
				{
					MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", sjRes[1], 1);
					md.show();
				}
				break;
			}
		}
	};

	/**
	 * onPreExecute shows a progress dialog, doInBackground fetches the version data, and
	 * onPostExecute compares it with the installed version code. onPostExecute hands the "E" and
	 * "OK" outcomes to onProgressUpdate through publishProgress, and onProgressUpdate shows the
	 * matching dialog.
	 */
	private class getUpdataInfo extends AsyncTask<String, String, String[]>
	{
		private ProgressDialog pd;

		@Override
		protected String[] doInBackground(String... params)
		{
			return GetData.getUpdata("http://203.0.113.10/mobileWebservice/webservice.asmx");
		}

		@Override
		protected void onPostExecute(String[] result)
		{
			super.onPostExecute(result);
			int thisCode = PublicInfo.getVersionCode(GrzxActivity.this);
			if ("E".equals(result[0]))
			{
				if (pd != null)
					pd.dismiss();
				publishProgress("E");
			} else
			{
				if (pd != null)
					pd.dismiss();
				int getCode;
				// "F" becomes -1 so it does not count as newer than a non-negative installed code;
				// any other value is parsed as the server's version code. Example: server 12 and
				// installed 10 opens UpLoadDialog and closes this screen, while server 10 reports
				// "OK".
				if ("F".equals(result[0]))
				{
					getCode = -1;
				} else
				{
					getCode = Integer.parseInt(result[0]);
				}
				if (getCode > thisCode)
				{
					Intent intent = new Intent(GrzxActivity.this, UpLoadDialog.class);
					Bundle bundle = new Bundle();
					// result[2] to result[4] are passed on as the new version name and two
					// download urls.
					bundle.putString("newversion", result[2]);
					bundle.putString("downloadUrl1", result[3]);
					bundle.putString("downloadUrl2", result[4]);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GrzxActivity.this.startActivity(intent);
					GrzxActivity.this.finish();
				} else
				{
					publishProgress("OK");
				}

			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = ProgressDialog.show(GrzxActivity.this, "检查更新", "正在检查更新. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener()
			{

				public void onCancel(DialogInterface dialog)
				{
				}
			});
			pd.setIcon(R.drawable.logo48);
			pd.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			super.onProgressUpdate(values);
			if ("E".equals(values[0]))
			{
				MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "数据库连接失败！请稍候在试！", 1);
				md.show();
			} else if (values[0].equals("OK"))
			{
				MyDialog md = new MyDialog(GrzxActivity.this, "友情提示", "您目前的版本是：" + PublicInfo.getVersionName(GrzxActivity.this) + "\n已是最新版本,暂无更新！", 1);
				md.show();
			}
		}
	}
}
