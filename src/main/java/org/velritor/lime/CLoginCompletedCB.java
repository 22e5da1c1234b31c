package org.velritor.lime;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Sends the profile that follows a log-in to onLogInCompleted, with the access token added under
 * "accessToken". A missing profile or any exception becomes UnknownError.
 */
class CLoginCompletedCB implements GraphRequest.GraphJSONObjectCallback
{
	private String m_szAccessToken;

	public CLoginCompletedCB(String szAccessToken)
	{
		m_szAccessToken = szAccessToken;
	}

	@Override
	public void onCompleted(JSONObject object, GraphResponse response)
	{
		try
		{
			if(object == null)
			{
				CFacebookIntegration.callbackToHaxe("onErrorEncountered", "UnknownError");
				return;
			}

			object.put("accessToken", m_szAccessToken);
			CFacebookIntegration.callbackToHaxe("onLogInCompleted", object.toString());
		}
		catch(Exception e)
		{
			CFacebookIntegration.callbackToHaxe("onErrorEncountered", "UnknownError");
		}
	}
}
