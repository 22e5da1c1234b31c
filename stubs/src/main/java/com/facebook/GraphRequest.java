// Stand-in for the Facebook SDK's Graph API request. The Graph server is a map from graph path to
// object that the host fills; a request answers from it at once. With no access token, or for a
// path the map lacks, the answer is an error.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest
{
	public static final Map<String, JSONObject> m_Graph = new ConcurrentHashMap<>();

	public interface Callback
	{
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback
	{
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken m_AccessToken;
	private final String m_szPath;
	private final JSONObject m_Upload;
	private final Callback m_Callback;
	private Bundle m_Parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, String path, JSONObject upload, Callback callback)
	{
		m_AccessToken = accessToken;
		m_szPath = path;
		m_Upload = upload;
		m_Callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback)
	{
		return new GraphRequest(accessToken, "me", null, response -> callback.onCompleted(response.getJSONObject(), response));
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback)
	{
		return new GraphRequest(accessToken, graphPath, null, callback);
	}

	public static GraphRequest newUploadPhotoRequest(AccessToken accessToken, String graphPath, Bitmap image, String caption, Bundle params, Callback callback)
	{
		JSONObject photo = new JSONObject();
		try
		{
			photo.put("name", caption).put("width", image.getWidth()).put("height", image.getHeight());
		}
		catch(JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
		return new GraphRequest(accessToken, graphPath, photo, callback);
	}

	public void setParameters(Bundle parameters)
	{
		m_Parameters = parameters;
	}

	public void executeAsync()
	{
		// Runs the request and calls back at once on the calling thread, whereas the SDK's
		// executeAsync returns first and calls back later.
		m_Callback.onCompleted(answer());
	}

	private GraphResponse answer()
	{
		if(m_AccessToken == null)
		{
			return new GraphResponse(null, "no access token");
		}

		try
		{
			if(m_Upload != null)
			{
				String id = UUID.randomUUID().toString();
				m_Graph.put(id, new JSONObject(m_Upload.toString()).put("id", id));
				return new GraphResponse(new JSONObject().put("id", id), null);
			}

			JSONObject stored = m_Graph.get(m_szPath);
			if(stored == null)
			{
				return new GraphResponse(null, "unknown path " + m_szPath);
			}

			String fields = m_Parameters.getString("fields");
			if(fields == null)
			{
				return new GraphResponse(new JSONObject(stored.toString()), null);
			}

			JSONObject answer = new JSONObject();
			for(String field : fields.split("\\s*,\\s*"))
			{
				answer.putOpt(field, stored.opt(field));
			}
			return new GraphResponse(answer, null);
		}
		catch(JSONException e)
		{
			return new GraphResponse(null, e.toString());
		}
	}
}
