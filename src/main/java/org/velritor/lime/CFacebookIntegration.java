/*
 * Connects a Haxe game to the Facebook Android SDK for login, permission requests, Graph calls,
 * photo upload, sharing, game requests, a like button and deferred deep links. All state is
 * static. The constructor must run first to store the activity, context and GL view, and then
 * onCreate initialises the SDK and registers the login, request and share callbacks on one
 * CallbackManager, which processActivityResult feeds. Each Graph request is executed through
 * runOnUiThread. Every outcome goes back through callbackToHaxe, which queues the call onto the GL
 * thread for the HaxeObject stored by setHaxeCB. m_bPermissionUpdate decides whether a successful
 * login is reported as a login or as a permission grant.
 */
package org.velritor.lime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CFacebookIntegration
{
	/**
	 * Starts empty and stays empty until the deferred app link fetch delivers a non-null result.
	 */
	private static String m_szDeepLinkURI="";

	private static LikeView m_LikeButton;
	private static CallbackManager m_CallbackManager;
	private static GameRequestDialog m_RequestDialog;
	private static ShareDialog m_ShareDialog;
	/**
	 * requestLogIn sets this false and requestPermissions sets it true. The shared login onSuccess
	 * handler reads it to decide what to report.
	 */
	private static boolean m_bPermissionUpdate;
	public static Activity 				m_Activity;
	public static Context 				m_Context;
	public static CFacebookIntegration 	m_Instance;

	/**
	 * Later static calls dereference m_Context, m_Activity and m_View, so this constructor has to
	 * run before onCreate and before any other method here.
	 */
	public CFacebookIntegration(Activity activity, Context context, GLSurfaceView in_view)
	{
		m_Instance 		= this;
		m_Activity 		= activity;
		m_Context 		= context;
		m_View 			= in_view;
	}

	public static void onCreate(Bundle savedInstanceState)
	{
		// The SDK must be initialised before the CallbackManager, LoginManager and dialogs below
		// are created or used.
		FacebookSdk.sdkInitialize(m_Context);

		m_CallbackManager = CallbackManager.Factory.create();

		setupFBDeepLinkHandling();

		LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);

		LoginManager.getInstance().registerCallback(m_CallbackManager,
		new FacebookCallback<LoginResult>()
		{
			@Override
			public void onSuccess(LoginResult loginResult)
			{
				// A normal login fetches the user's /me data with the new token and reports
				// through CLoginCompletedCB. A permission re-login only reports that the
				// permissions were accepted.
				if( m_bPermissionUpdate == false )
				{
					String szAccessToken 	= loginResult.getAccessToken().getToken();
					GraphRequest request 	= GraphRequest.newMeRequest(loginResult.getAccessToken(), new CLoginCompletedCB(szAccessToken));
					
					m_Activity.runOnUiThread(
					new Runnable()
					{
						@Override
						public void run()
						{
							request.executeAsync();
						}
					});
				}
				else
				{
					callbackToHaxe("onRequestPermissionsCompleted", "permissionsAccepted");
				}
			}

			@Override
			public void onCancel()
			{
				callbackToHaxe("onErrorEncountered", "CanceledByUser");
			}

			@Override
			public void onError(FacebookException exception)
			{
				Log.i("facebook", "onError: " + exception.toString() );
				callbackToHaxe("onErrorEncountered", "UnknownError");
			}
		} );
		
		// Needed for the callback from the Facebook app.
		m_RequestDialog = new GameRequestDialog(m_Activity);
		// Every error from this dialog is reported as NoNetwork, whatever its cause.
		m_RequestDialog.registerCallback(m_CallbackManager,
		new FacebookCallback<GameRequestDialog.Result>()
		{
			@Override
			public void onSuccess(GameRequestDialog.Result result)
			{
				callbackToHaxe("onSendAppRequestsToUsersComplete", "RequestsSuccessfullySent");
			}

			@Override
			public void onCancel()
			{
				callbackToHaxe("onErrorEncountered", "CanceledByUser");
			}

			@Override
			public void onError(FacebookException error)
			{
				callbackToHaxe("onErrorEncountered", "NoNetwork");
			}
		} );

		// Needed for the callback from the Facebook app.
		m_ShareDialog = new ShareDialog(m_Activity);
		// This one dialog serves image, video, link and Open Graph shares, so each successful
		// share is reported as onShareOGStoryComplete.
		m_ShareDialog.registerCallback(m_CallbackManager,
		new FacebookCallback<Sharer.Result>()
		{
			@Override
			public void onSuccess(Sharer.Result result)
			{
				callbackToHaxe("onShareOGStoryComplete", "RequestsSuccessfullySent");
			}

			@Override
			public void onCancel()
			{
				callbackToHaxe("onErrorEncountered", "CanceledByUser");
			}

			@Override
			public void onError(FacebookException error)
			{
				Log.i("facebook", "Error: " + error);
				callbackToHaxe("onErrorEncountered", "NoNetwork");
			}
		} );
	}

	public static void setupFBDeepLinkHandling()
	{
		Log.i("facebook","Setting up deep linking...");

		// The fetch is asynchronous. A null result leaves m_szDeepLinkURI unchanged.
		AppLinkData.fetchDeferredAppLinkData(m_Context, new AppLinkData.CompletionHandler()
		{
			@Override
			public void onDeferredAppLinkDataFetched(AppLinkData appLinkData)
			{
				// Process app link data
				if(appLinkData != null)
				{
					Log.i("facebook", "***** Deep Linking got some data ! : ");
					Log.i("facebook", "appLinkData.getTargetUri() = " + appLinkData.getTargetUri() );

					m_szDeepLinkURI = " " + appLinkData.getTargetUri();
				}
			}
		} );
	}

	/**
	 * Returns the empty string until the deferred fetch has delivered data, so callers that poll
	 * too early get "".
	 */
	public static String requestDeepLinkCampaignID()
	{
		return m_szDeepLinkURI;
	}

	public static void requestLogIn(String szPermissions)
	{
		// Logs the signing key hash on every login attempt.
		printPackageNameAndKey();

		// isNetworkAvailable has already sent NoNetwork to Haxe, so this only returns.
		if( isNetworkAvailable() == false )
		{
			return;
		}

		m_bPermissionUpdate = false;

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// With a current token, no login dialog is shown and the requested permissions are
		// ignored. The /me request is sent directly.
		if( accessToken != null )
		{
			String szAccessToken 	= accessToken.getToken();
			GraphRequest request 	= GraphRequest.newMeRequest(accessToken, new CLoginCompletedCB(szAccessToken));
			
			m_Activity.runOnUiThread(
			new Runnable()
			{
				@Override
				public void run()
				{
					request.executeAsync();
				}
			});

			return;
		}

		// Splits on commas and absorbs the spaces around them, so "email , public_profile" gives
		// [email, public_profile].
		List<String> permissionNeeds = Arrays.asList(szPermissions.split("\\s*,\\s*"));
		LoginManager.getInstance().logInWithReadPermissions(m_Activity, permissionNeeds);
	}

	public static boolean isFacebookInstalled()
	{
		boolean installed;
		
		try
		{
			// An installed but disabled Facebook app counts as not installed.
			ApplicationInfo info = m_Context.getPackageManager().getApplicationInfo("com.facebook.katana", 0 );
			installed = info.enabled;
		}
		catch( PackageManager.NameNotFoundException e )
		{
			installed = false;
		}

		return installed;
	}

	public static void shareImage(String base64Image)
	{
		// Image and video sharing require the Facebook app, and shareLink has no such check.
		if( isFacebookInstalled() == false )
		{
			callbackToHaxe("onErrorEncountered", "AppUnavailable");  // not installed
			return;
		}

		// convert base64 image to bitmap.
		byte[] decodedBytes = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);
    	Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

		SharePhoto photo = new SharePhoto.Builder()
		    .setBitmap(decodedBitmap)
		    .build();

		SharePhotoContent content = new SharePhotoContent.Builder()
		    .addPhoto(photo)
		    .build();

		m_ShareDialog.show(content);
	}

	public static void shareVideo(String base64Video)
	{
		if( isFacebookInstalled() == false )
		{
			callbackToHaxe("onErrorEncountered", "AppUnavailable");  // not installed
			return;
		}

		byte[] decodedBytes = Base64.decode(base64Video.getBytes(), Base64.DEFAULT);

		// Every call writes to the same share.gif in the external storage root, so it replaces the
		// file from the previous share.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "share.gif");

		// Delete file if it exists already.
		if(file.exists() == true)
		{
			file.delete();
		}

		// A write failure is logged and reported to Haxe as UnknownError, and no dialog is shown.
		try( FileOutputStream fos = new FileOutputStream(file) )
		{
			fos.write(decodedBytes);
		}
		catch(Exception e)
		{
			Log.i("facebook", e.toString() );
			callbackToHaxe("onErrorEncountered", "UnknownError");
			return;
		}

		// The share dialog reads the video from this file Uri.
		Uri uri = Uri.fromFile(file);

		ShareVideo shareVideo = new ShareVideo.Builder()
		      .setLocalUrl(uri)
		      .build();

		ShareVideoContent content = new ShareVideoContent.Builder()
		    .setVideo(shareVideo)
		    .build();

		m_ShareDialog.show(content);
	}

	public static void shareLink(String szURL)
	{
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(szURL))
	    		.build();

		m_ShareDialog.show(content);
	}

	// Api for showing the like button.
	public static void  showLikeButton(final int x, final int y, final String szURLToLike)
	{
		// Creating and changing the view must happen on the UI thread.
		m_Activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{

				// The view is created and added to the activity only once. Later calls reuse it
				// and only change the liked URL and its position.
				if(m_LikeButton == null)
				{
					m_LikeButton = new LikeView(m_Context);
					m_LikeButton.setLikeViewStyle(LikeView.Style.STANDARD);
					m_LikeButton.setHorizontalAlignment(LikeView.HorizontalAlignment.LEFT);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					m_Activity.addContentView(m_LikeButton, params);
				}

				// Set the URL to like.
				m_LikeButton.setObjectIdAndType(szURLToLike, LikeView.ObjectType.PAGE);
				// The view spans the full width, so x and y work as left and top padding. For
				// example, (40, 100) draws the button 40 px right of and 100 px below the view's
				// origin.
				m_LikeButton.setPadding(x, y, 0, 0);

				m_LikeButton.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The view is made invisible rather than removed, so showLikeButton can show it again without
	 * adding it twice.
	 */
	public static void hideLikeButton()
	{
		m_Activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_LikeButton != null)
				{
					m_LikeButton.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * queueEvent on this view runs the Haxe callbacks on the GL render thread.
	 */
	public static GLSurfaceView m_View;
	/**
	 * While this is null, every callbackToHaxe event is dropped when it runs.
	 */
	public static HaxeObject 	m_Callback;

	public static void setHaxeCB(HaxeObject callback)
	{
		m_Callback = callback;
	}

	/**
	 * m_Callback is checked when the queued runnable runs, not when it is queued.
	 */
	public static void callbackToHaxe(final String function_name)
	{
		m_View.queueEvent( new Runnable()
		{
			@Override
			public void run()
			{
				if(m_Callback != null)
				{
					m_Callback.call0("CFacebook", function_name);
				}
			}
		} );
	}

	/**
	 * Passes one value, such as a status string or a JSON text, through call1.
	 */
	public static void callbackToHaxe(final String function_name, final Object value )
	{
		m_View.queueEvent( new Runnable()
		{
			@Override
			public void run()
			{
				if(m_Callback != null)
				{
					m_Callback.call1("CFacebook", function_name, value);
				}
			}
		} );
	}

	// Checks if AccessToken is available.  Will return true if available.
	private static boolean isAccessTokenAvailable()
	{
		// A missing token is reported to Haxe here, so callers only need to return.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( accessToken != null)
		{
			return true;
		}
		else
		{
			callbackToHaxe("onErrorEncountered", "NoAccessToken");
			return false;
		}
	}

	// Checks if we have connectivity, we can connect to facebook.
	private static boolean isNetworkAvailable()
	{
		// Callers rely on this method to report NoNetwork, so they just return on false.
		ConnectivityManager connectivityManager = (ConnectivityManager) m_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// we're connected
		if( activeNetworkInfo != null && activeNetworkInfo.isConnected() )
		{
			return true;
		}
		else
		{
			// no connectivity
			callbackToHaxe("onErrorEncountered", "NoNetwork");
			return false;
		}
	}

	public static void uploadPhotoToAlbum( String szCaption, String base64Image)
	{
		// No network or token check is made before this upload.
		byte[] decodedBytes = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);
		Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

		// decodeByteArray returns null when the bytes are not a decodable image.
		if(decodedBitmap == null)
		{
			Log.i("facebook", "BITMAP IS NULL");
			callbackToHaxe("onErrorEncountered", "UnknownError");
			return;
		}

		// Posts the bitmap with the caption to the user's photos, and CUploadPhotoRequestCB
		// handles the response.
		GraphRequest request = GraphRequest.newUploadPhotoRequest(
				AccessToken.getCurrentAccessToken(),
				"me/photos",
				decodedBitmap,
				szCaption,
				null,
				new CUploadPhotoRequestCB());

		m_Activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {

				request.executeAsync();
			}
		});
	}

	/**
	 * szGraphPath is the graph path. fields is a JSON object whose pairs become request
	 * parameters, so {"fields":"id,name"} gives fields=id,name. Unparseable JSON gives no
	 * parameters.
	 */
	public static void requestApiCall(String szGraphPath, String method, String fields)
	{
		// The network is checked before the token, and each check reports its own error.
		if( isNetworkAvailable() == false )
		{
			return;
		}

		if( isAccessTokenAvailable() == false )
		{
			return;
		}

		List<String> extracted_data = extractJSONStringToArray(fields);
		Bundle params = new Bundle();
		// The list alternates key and value, so [fields, id,name] puts fields=id,name into the
		// parameters.
		for(int i = 0; i < extracted_data.size(); i += 2)
		{
			String key = extracted_data.get(i + 0);
			String val = extracted_data.get(i + 1);

			Log.i("facebook: fields ", key + " " + val);

			params.putString(key, val);
		}

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		Log.i("facebook", "Access Token available");
		// CGraphRequestCB sends the response JSON to Haxe as onApiCallComplete, or sends
		// UnknownError.
		final GraphRequest request = GraphRequest.newGraphPathRequest(accessToken, szGraphPath, new CGraphRequestCB());
		request.setParameters(params);

		m_Activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				request.executeAsync();
			}
		});
	}

	// Logs the key hash that has to be registered for the app on Facebook.
	public static void printPackageNameAndKey()
	{
		try
		{
			// Each signing certificate is hashed with SHA and then Base64-encoded, and that is the
			// value the log tells the reader to register.
			PackageInfo info = m_Activity.getPackageManager().getPackageInfo( m_Context.getPackageName(), PackageManager.GET_SIGNATURES);
			for(Signature signature : info.signatures)
			{
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("facebook", "Navigate to Facebook, open appropriate app, click settings and add the hash below to the android platform.");
				Log.i("facebook", m_Context.getPackageName() + " " + Base64.encodeToString( md.digest(), Base64.DEFAULT ) );
			}
		}
		catch(PackageManager.NameNotFoundException e)
		{
			Log.i("facebook", "ERROR " + e );
		}
		catch(NoSuchAlgorithmException e)
		{
			Log.i("facebook", "ERROR " + e);
		}
	}

	public static void requestLogOut()
	{
		// onLogOutCompleted is reported whether or not logout ran.
		if(LoginManager.getInstance() != null)
		{
			LoginManager.getInstance().logOut();
		}
		callbackToHaxe("onLogOutCompleted");
	}

	/**
	 * Returns true on the first extras value whose string form equals the like dialog action, and
	 * returns false when there are no extras.
	 */
	public static boolean isLikeButtonPressed( Intent in_Data)
	{
		if( in_Data.getExtras() == null )
		{
			return false;
		}

		for( String key : in_Data.getExtras().keySet() )
		{
			if(String.valueOf(in_Data.getExtras().get(key)).equals("com.facebook.platform.action.request.LIKE_DIALOG") )
			{
				return true;
			}
		}

		return false;
	}

	// Forwards activity results to the Facebook callback manager.
	public void processActivityResult(int requestCode, int resultCode, Intent data)
	{
		// If setHaxeCB has not been called, the result is not forwarded, so the login, request and
		// share callbacks from onCreate do not fire for it.
		if(m_Callback == null)
		{
			return;
		}

		Log.i("facebook","processActivityResult is being called");
		// Needs onCreate to have created m_CallbackManager.
		m_CallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	
	public static void 		requestPermissions(String szPermissions, boolean publish)
	{
		if( isNetworkAvailable() == false )
		{
			return;
		}

		// Makes the shared login onSuccess handler report permissionsAccepted instead of starting
		// a /me request.
		m_bPermissionUpdate = true;

		List<String> permissionNeeds = Arrays.asList(szPermissions.split("\\s*,\\s*"));
		if( !publish )
		{
			LoginManager.getInstance().logInWithReadPermissions(m_Activity, permissionNeeds);
		}
		else
		{
			LoginManager.getInstance().logInWithPublishPermissions(m_Activity, permissionNeeds);
		}
	}

	// Flattens a JSON object into a key, value, key, value... list.
	private static List<String> extractJSONStringToArray(String json)
	{
		// Values come out through getString, so {"a":"1","b":2} gives [a, 1, b, 2]. A
		// JSONException is logged, and the pairs gathered so far are returned, which is usually
		// none.
		List<String> extracted_data = new ArrayList<String>();

		try
		{
			JSONObject jsonRoot = new JSONObject(json);

			JSONArray names = jsonRoot.names();
			// The values come out in the same order as names, so index i pairs each key with its
			// value.
			JSONArray jsonArray = jsonRoot.toJSONArray(names);

			// An empty object has null names, so the guard yields an empty list.
			for (int i = 0; names != null && i < names.length(); i++)
			{
				String key = names.getString(i);
				String value = jsonArray.getString(i);

				extracted_data.add(key);
				extracted_data.add(value);
			}
		}
		catch( JSONException e )
		{
			Log.i("facebook", "ERROR " + e );
		}

		return extracted_data;
	}

	// Returns the first key whose value contains "http://" or "https://".
	public static String getObjectPropertyName(List<String> in_Data)
	{
		for(int i = 0; i < in_Data.size(); i += 2)
		{
			String objValue = in_Data.get(i + 1);
			if(objValue.indexOf("http://") != -1 || objValue.indexOf("https://") != -1)
			{
				return in_Data.get(i + 0);
			}
		}

		return "";
	}

	/**
	 * szMetaProps fills the Open Graph object. The first URL-valued key in szObject names both the
	 * action property holding that object and the preview property. The other pairs from szObject
	 * are also added to the action as strings.
	 */
	public static void shareOpenGraphStory(String szAction, String szObject, String szMetaProps )
	{
		// The whole content is built and the dialog shown on the UI thread.
		m_Activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				List<String> extracted_data = extractJSONStringToArray(szMetaProps);
				ShareOpenGraphObject.Builder objBuilder = new ShareOpenGraphObject.Builder();

				for(int i = 0; i < extracted_data.size(); i += 2)
				{
					objBuilder.putString(extracted_data.get(i + 0), extracted_data.get(i + 1));
				}

				ShareOpenGraphObject object = objBuilder.build();

				extracted_data = extractJSONStringToArray(szObject);

				String szPropertyName = getObjectPropertyName(extracted_data);

				ShareOpenGraphAction.Builder actBuilder = new ShareOpenGraphAction.Builder();
				actBuilder.setActionType(szAction);

				// The URL-valued pair is added as a string like the others, and then the object is
				// put under the same key.
				for(int i = 0; i < extracted_data.size(); i += 2)
				{
					actBuilder.putString(extracted_data.get(i + 0), extracted_data.get(i + 1));
				}

				// If no value holds a URL, the property name is the empty string.
				actBuilder.putObject(szPropertyName, object);

				ShareOpenGraphAction action = actBuilder.build();
				ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
						.setPreviewPropertyName(szPropertyName)
						.setAction(action)
						.build();

				m_ShareDialog.show(content);
			}
		});
	}

	public static void sendAppRequestsToUsers(final String message, final String to)
	{
		if( isNetworkAvailable() == false )
		{
			return;
		}

		if( isAccessTokenAvailable() == false )
		{
			return;
		}

		m_Activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// to is passed as the request's recipient. The GameRequestDialog callbacks from
				// onCreate report the outcome.
				GameRequestContent content = new GameRequestContent.Builder()
					.setMessage(message)
					.setTo(to)
					.build();

				m_RequestDialog.show(content);
			}
		});
	}
}
