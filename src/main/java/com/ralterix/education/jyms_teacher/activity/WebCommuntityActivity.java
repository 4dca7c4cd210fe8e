/*
 * Shows a web page inside the app. initWebView reads the address and title from the launching
 * intent, turns on JavaScript, adds a page-to-app bridge object and the progress-bar callbacks,
 * then loads the address. The toolbar click handlers and the back key move through the WebView's
 * own history. The more button and any download hand an address to an outside app through an
 * ACTION_VIEW intent. The url field is set once in initWebView and read again by openWithBrowser,
 * so that button opens the starting page rather than the page now on screen.
 */
package com.ralterix.education.jyms_teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralterix.education.jyms_teacher.R;

public class WebCommuntityActivity extends BaseActivity {
		private WebView wvCommon;
		private ProgressBar pbLoad;
		private String url;
		/**
		 * These are the intent extra keys. A launching activity must put the page address and the
		 * title under exactly these strings.
		 */
		private static final String INTENT_EXTRA_URL = "INTENT_EXTRA_URL";
		private static final String TITLE = "TITLE";
		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_communtity);
				initWebView();

		}

		private TextView tvTitle;

		private void initWebView() {
				url = getIntent().getStringExtra(INTENT_EXTRA_URL);
				Log.e("H5URL", "===========" + url);
				pbLoad = findViewById(R.id.communtity_progressbar);
				wvCommon = findViewById(R.id.communtity_webview);
				setTitelContent(getIntent().getStringExtra(TITLE));
				// Together these two settings lay the page out at its viewport width and zoom out
				// until that whole width fits the screen.
				wvCommon.getSettings().setUseWideViewPort(true);
				wvCommon.getSettings().setLoadWithOverviewMode(true);
				wvCommon.getSettings().setJavaScriptEnabled(true);
				wvCommon.setDownloadListener(new MyWebViewDownLoadListener());
				// Page scripts reach the @JavascriptInterface methods of WebAppInterface through a
				// global object named Android, for example Android.showToast('hi').
				wvCommon
								.addJavascriptInterface(new WebAppInterface(getApplicationContext()),
												"Android");
				wvCommon.setWebViewClient(new WebViewClient());
				// This client replaces the plain one set on the line above. It shows the progress
				// bar when each navigation starts and hides it when the page finishes.
				wvCommon.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) {
								super.onPageStarted(view, url, favicon);
								pbLoad.setVisibility(View.VISIBLE);
						}

						@Override
						public void onPageFinished(WebView view, String url) {
								super.onPageFinished(view, url);
								pbLoad.setVisibility(View.GONE);
						}
				});


				// Progress from 0 to 100 feeds the same bar that the WebViewClient shows and
				// hides. onJsAlert defers to the default, so alert() dialogs behave as usual.
				wvCommon.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView view, int newProgress) {
								pbLoad.setProgress(newProgress);
						}

						@Override
						public boolean onJsAlert(WebView view, String url, String message,
																		 JsResult result) {
								return super.onJsAlert(view, url, message, result);
						}
				});
				wvCommon.loadUrl(url);
		}


		@Override
		public void onBackPressed() {
				// Back steps through the WebView history first and leaves the activity only when
				// there is no earlier page.
				if (wvCommon.canGoBack()) {
						wvCommon.goBack();
				} else {
						super.onBackPressed();
				}
		}

		/**
		 * Unlike the back key, this button closes the screen whatever history the WebView holds.
		 */
		public void backOnClick(View view) {
				this.finish();
		}

		public void moreOnClick(View view) {
				openWithBrowser();
		}

		/**
		 * These buttons do nothing when the history has no entry in that direction.
		 */
		public void backwardOnClick(View view) {
				if (wvCommon.canGoBack()) {
						wvCommon.goBack();
				}
		}

		public void forwardOnClick(View view) {
				if (wvCommon.canGoForward()) {
						wvCommon.goForward();
				}
		}

		public void refreshOnClick(View view) {
				wvCommon.reload();
		}

		/**
		 * Opens the starting address from the intent in whichever app handles ACTION_VIEW for it.
		 * If no app can handle it, startActivity throws ActivityNotFoundException.
		 */
		private void openWithBrowser() {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
		}

		/**
		 * The WebView itself saves no file. The download address goes to an outside app, and the
		 * user agent, content disposition, MIME type and length are not used.
		 */
		private class MyWebViewDownLoadListener implements DownloadListener {

				@Override
				public void onDownloadStart(String url, String userAgent,
																		String contentDisposition, String mimetype, long contentLength) {

						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
				}

		}


		@Override
		protected void onDestroy() {
				super.onDestroy();
				wvCommon.destroy();
				wvCommon.removeAllViews();

		}
		/**
		 * The class is static and is built with the application context, so the bridge object
		 * holds no reference to this activity.
		 */
		public static class WebAppInterface {
				private Context mContext;

				/** Instantiate the interface and set the context */
				public WebAppInterface(Context c) {
						mContext = c;
				}

				/** Show a toast from the web page */
				@JavascriptInterface
				public void showToast(String toast) {
						// The text comes straight from the calling page and is shown for the long
						// toast duration.
						Toast.makeText(mContext.getApplicationContext(), toast, Toast.LENGTH_LONG).show();
				}
		}
}
