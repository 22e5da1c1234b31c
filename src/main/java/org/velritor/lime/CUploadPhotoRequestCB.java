package org.velritor.lime;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Sends the answer to an album upload, the new photo's id, to onUploadPhotoToAlbumComplete. A
 * missing response, an error or a missing body becomes UnknownError.
 */
class CUploadPhotoRequestCB implements GraphRequest.Callback
{
	@Override
	public void onCompleted(GraphResponse response)
	{
		if(response == null || response.getError() != null || response.getJSONObject() == null)
		{
			Log.i("facebook", "upload failed: " + response);
			CFacebookIntegration.callbackToHaxe("onErrorEncountered", "UnknownError");
			return;
		}

		JSONObject jsonObject = response.getJSONObject();
		CFacebookIntegration.callbackToHaxe("onUploadPhotoToAlbumComplete", jsonObject.toString());
	}
}
