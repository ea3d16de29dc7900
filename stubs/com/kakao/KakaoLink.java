/*
 * Stand-in for the old KakaoLink SDK: the link is available when KakaoTalk (com.kakao.talk) is
 * installed, and openKakaoLink sends the message and the url to KakaoTalk as plain text. What is sent is
 * logged under the tag "KakaoLink".
 */
package com.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class KakaoLink {

	private final Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	public boolean isAvailableIntent() {
		try {
			context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void openKakaoLink(Activity activity, String url, String message, String appId, String appVer, String appName, String encoding) {
		String text = message + " " + url;
		Log.i("KakaoLink", "openKakaoLink " + text);
		activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.kakao.talk").setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, text));
	}
}
