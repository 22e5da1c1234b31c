/*
 * Logs named events to Firebase Analytics with at most one string parameter, and returns the
 * Firebase instance ID token. setHaxeCB stores a Haxe callback.
 */
package org.velritor.lime;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import org.velritor.extension.Extension;

class CFirebaseAnalyticsExtension extends Extension {

	public static void log(String event, String parameter, String value)
	{
		Bundle params = new Bundle();

		// The parameter is only attached when both name and value are non-empty. Otherwise the
		// event is logged with an empty bundle.
		if(!"".equals(parameter) && !"".equals(value))
		{
			params.putString(parameter, value);
		}

		FirebaseAnalytics.getInstance(mainActivity).logEvent(event, params);
	}

	public static void setHaxeCB(HaxeObject callback)
	{
		m_Callback = callback;
	}

	@Override public void onCreate(Bundle savedInstanceState, final Activity activity)
	{
	}

	public static String getToken()
	{
		return FirebaseInstanceId.getInstance().getToken();
	}

	public static HaxeObject m_Callback;
}
