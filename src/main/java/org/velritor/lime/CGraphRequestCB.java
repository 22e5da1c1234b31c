/*
 * Handles the Graph response for requestApiCall. It sends the response's JSON body to Haxe as
 * onApiCallComplete, and it reports UnknownError when the response or its JSON body is null or
 * when any exception is thrown.
 */
package org.velritor.lime;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class CGraphRequestCB implements GraphRequest.Callback
{
	@Override
	public void onCompleted(GraphResponse response)
	{
		try
		{
			if(response == null)
			{
				CFacebookIntegration.callbackToHaxe("onErrorEncountered", "UnknownError");
				return;
			}

			Log.i("facebook", response.toString() + " " + response.getError() );

			JSONObject jsonObject = response.getJSONObject();
			if(jsonObject == null)
			{
				CFacebookIntegration.callbackToHaxe("onErrorEncountered", "UnknownError");
				return;
			}

			CFacebookIntegration.callbackToHaxe("onApiCallComplete", jsonObject.toString());
		}
		catch(Exception e)
		{
			CFacebookIntegration.callbackToHaxe("onErrorEncountered", "UnknownError");
			return;
		}
	}
}
