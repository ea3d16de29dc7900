/*
 * Stand-in for the old KakaoLink SDK: the link is available when KakaoTalk (com.kakao.talk) is
 * installed, and openKakaoLink starts KakaoTalk's kakaolink:// intent built from its arguments. Links
 * are logged under the tag "KakaoLink".
 */
package com.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.net.URLEncoder;
import java.nio.charset.Charset;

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
		String[] names = { "url", "msg", "appid", "appver", "appname" };
		String[] values = { url, message, appId, appVer, appName };
		StringBuilder link = new StringBuilder("kakaolink://sendurl?apiver=2.0&type=link");
		for (int i = 0; i < names.length; i++) {
			link.append('&').append(names[i]).append('=').append(URLEncoder.encode(values[i], Charset.forName(encoding)));
		}
		Log.i("KakaoLink", link.toString());
		activity.startActivity(new Intent(Intent.ACTION_SEND, Uri.parse(link.toString())));
	}
}
