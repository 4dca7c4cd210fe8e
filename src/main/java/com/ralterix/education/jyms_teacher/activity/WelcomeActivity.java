/*
 * Launch screen that decides where the app starts. When this activity is the task root, it shows a
 * full-screen layout and posts the stored user id to the server. The reply's isAuthStatus selects
 * one of three message codes. The handler receives that code two seconds later, starts the login,
 * profile-completion or main activity, and finishes this screen. Leaving through the handler is
 * the intended path, since onKeyDown handles keys itself without the superclass.
 */
package com.ralterix.education.jyms_teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.login.LoginActivity;
import com.ralterix.education.jyms_teacher.activity.my.PerfectInformationActivity;
import com.ralterix.education.jyms_teacher.utils.AppStatus;
import com.ralterix.education.jyms_teacher.utils.AppStatusManager;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {
		@BindView(R.id.welcome_img) ImageView welcomeImg;
		private Intent intent;
		private String id = "";            //id

		private String isAuthStatus = "";  //是否认证，0：未提交，1,待审核，2：审核通过，3：审核被拒绝

		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				//去除标题栏
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				//去除状态栏
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// Both window changes above must happen before setContentView, because
				// requestWindowFeature throws once content has been added.
				setContentView(R.layout.activity_welcome);
				ButterKnife.bind(this);
				// If another activity already sits below this one in the task, it finishes at once
				// and sends no request. The startup flow runs only as the task's first activity.
				if (!isTaskRoot()) {
						finish();
						return;
				}
				initTeacherInfo();
		}

		/**
		 * 初始化教师信息
		 */
		private void initTeacherInfo() {
				// The default "" means a device with no saved id still sends a request, only with
				// an empty id.
				id = DefaultShared.getStringValue(this, "id", "");//用户id
				Map<String, Object> params = new HashMap<>();
				params.put("id", id);

				new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/refreshTeacherInfo", params, new OkHttpUtil.HttpCallback() {
						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(String data) throws JSONException {
								Log.e("获取用户信息", "======" + data);
								// The raw body is checked before parsing, so a bare -1 reply never
								// reaches the JSON parser.
								if ("-1".equals(data)) {    //请求被拒绝，跳转登录界面
										handler.sendEmptyMessageDelayed(100, 2000);
										return;
								}
								JSONObject object = new JSONObject(data);
								JSONObject result = object.getJSONObject("result");

								// getString throws JSONException if result has no isAuthStatus. A
								// numeric value comes back as text, so 2 becomes "2" and the
								// string comparisons below still match.
								isAuthStatus = result.getString("isAuthStatus");

								Log.e("isAuthStatus","====" + isAuthStatus);

								// The id check runs only after the server answers. A refused or
								// failed request opens login instead.
								if (StringUtil.isNull(id)) {                            //用户id为空，直接跳转登录界面
										handler.sendEmptyMessageDelayed(100, 2000);
								} else if ("1".equals(isAuthStatus)){    //等待审核
										handler.sendEmptyMessageDelayed(101, 2000);
								} else if ("0".equals(isAuthStatus)){    //未提交审核
										handler.sendEmptyMessageDelayed(101, 2000);
								} else if ("3".equals(isAuthStatus)){    //审核未通过
										handler.sendEmptyMessageDelayed(101, 2000);
								} else {    //其他情况
										handler.sendEmptyMessageDelayed(102, 2000);
								}


						}

						@Override
						public void onError(String error) {
								handler.sendEmptyMessageDelayed(100, 2000);
						}
				});
		}

		/**
		 * A Handler built without a Looper binds to the thread that creates it, here the main
		 * thread during construction, so the activity starts below run on the UI thread.
		 */
		public Handler handler = new Handler() {
				public void handleMessage(Message msg) {
						switch (msg.what) {
								case 100:
										//登录
										intent = new Intent(WelcomeActivity.this, LoginActivity.class);
										// Each case marks the app status as normal before starting
										// the next screen, then finishes, so back cannot return to
										// this screen.
										AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
										startActivity(intent);
										finish();
										break;
								case 101:
										//认证信息
										intent = new Intent(WelcomeActivity.this, PerfectInformationActivity.class);
										AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
										startActivity(intent);
										finish();
										break;
								case 102:
										//主页面
										intent = new Intent(WelcomeActivity.this, MainActivity.class);
										AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
										startActivity(intent);
										finish();

										break;
						}
						super.handleMessage(msg);
				}

		};

		/**
		 * It returns false for every key without calling super, so Activity's default key
		 * handling, including back-key tracking, never runs and back does not leave this screen.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
						return false;
				}
				return false;
		}

}
