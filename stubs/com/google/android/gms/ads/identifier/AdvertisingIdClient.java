/*
 * Stand-in for Google Play services' AdvertisingIdClient. The id is read from the device's secure setting
 * "advertising_id" (where devices without Play services keep it); without one the device is taken to have no
 * Play services and the call fails as it does there. Each call is logged under the tag "AdvertisingIdClient".
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException {
		String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
		Log.i("AdvertisingIdClient", "getAdvertisingIdInfo " + id);
		if (id == null) {
			throw new GooglePlayServicesNotAvailableException(1);
		}
		return new Info(id);
	}

	public static final class Info {

		private final String id;

		public Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
