/*
 * Drives the Facebook integration as Haxe would, on the game activity that CGameHost starts before
 * each test. At that point there is no current token, the graph map holds Ann's "me" object and
 * the Facebook app is installed. Each dialog is answered through the Intent the activity started.
 * Each outcome is read from the calls Haxe recorded once the GL thread has run them, so an
 * assertion checks both what was asked of the SDK and what reached Haxe.
 */
package org.velritor.lime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.widget.LikeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CFacebookIntegrationTest extends CGameHost
{
	/**
	 * Ann's "me" object as the log-in callback sends it, with the keys in stored order. It stops
	 * inside the accessToken value, so a test appends the token and then the closing quote and
	 * brace.
	 */
	private static final String PROFILE = "{\"id\":\"7\",\"name\":\"Ann\",\"email\":\"ann@example.org\",\"accessToken\":\"";

	@Test
	public void logInReportsTheProfileWithTheTokenOrWhyNot() throws Exception
	{
		// The spaces around the comma are expected to be gone before the names reach the dialog.
		CFacebookIntegration.requestLogIn("email , public_profile");
		// Answering OK sets a new current token, and the profile request that follows reaches Haxe
		// as onLogInCompleted.
		Intent dialog = answerDialog(Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("email", "public_profile"), dialog.getStringArrayListExtra("permissions"));
		// The token is random, so it is read back rather than written out.
		String token = AccessToken.getCurrentAccessToken().getToken();
		assertEquals("onLogInCompleted " + PROFILE + token + "\"}", lastHaxeCall());

		// A current token skips the dialog.
		CFacebookIntegration.requestLogIn("email");
		// No activity is started, which means the existing token is used as it is.
		assertNull(shadowOf(m_Activity).getNextStartedActivity());
		assertEquals("onLogInCompleted " + PROFILE + token + "\"}", lastHaxeCall());

		AccessToken.setCurrentAccessToken(null);
		CFacebookIntegration.requestLogIn("email");
		// A cancel that carries no data counts as the user backing out.
		answerDialog(Activity.RESULT_CANCELED, null);
		assertEquals("onErrorEncountered CanceledByUser", lastHaxeCall());
		CFacebookIntegration.requestLogIn("email");
		// An "error" extra turns the same cancel code into an error.
		answerDialog(Activity.RESULT_CANCELED, new Intent().putExtra("error", "server down"));
		assertEquals("onErrorEncountered UnknownError", lastHaxeCall());

		// With no active network, the request is refused before any dialog starts.
		shadowOf((ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CFacebookIntegration.requestLogIn("email");
		assertNull(shadowOf(m_Activity).getNextStartedActivity());
		assertEquals("onErrorEncountered NoNetwork", lastHaxeCall());
	}

	@Test
	public void logInAfterPermissionsAndLogOutStillFetchesTheProfile() throws Exception
	{
		CFacebookIntegration.requestPermissions("user_friends", false);
		// The default given is the opposite of the value expected, so the publish extra must be
		// present. It is false for read permissions and true for publish ones.
		assertFalse(answerDialog(Activity.RESULT_OK, null).getBooleanExtra("publish", true));
		assertEquals("onRequestPermissionsCompleted permissionsAccepted", lastHaxeCall());
		CFacebookIntegration.requestPermissions("publish_actions", true);
		assertTrue(answerDialog(Activity.RESULT_OK, null).getBooleanExtra("publish", false));
		assertEquals("onRequestPermissionsCompleted permissionsAccepted", lastHaxeCall());

		// Logging out reports through call0, so the recorded entry has no value after the name.
		CFacebookIntegration.requestLogOut();
		assertNull(AccessToken.getCurrentAccessToken());
		assertEquals("onLogOutCompleted", lastHaxeCall());

		CFacebookIntegration.requestLogIn("email");
		answerDialog(Activity.RESULT_OK, null);
		assertTrue(lastHaxeCall().startsWith("onLogInCompleted " + PROFILE));
	}

	@Test
	public void activityResultsAreIgnoredUntilHaxeCallbackIsSet()
	{
		// With no Haxe object, the answer to the dialog is dropped and the log-in never completes,
		// so no token is set.
		CFacebookIntegration.setHaxeCB(null);
		CFacebookIntegration.requestLogIn("email");
		Intent dialog = shadowOf(m_Activity).getNextStartedActivity();
		shadowOf(m_Activity).receiveResult(dialog, Activity.RESULT_OK, null);
		assertNull(AccessToken.getCurrentAccessToken());

		CFacebookIntegration.setHaxeCB(new HaxeObject());
		// The same started Intent, answered again once a Haxe object exists, now completes the
		// log-in.
		shadowOf(m_Activity).receiveResult(dialog, Activity.RESULT_OK, null);
		assertNotNull(AccessToken.getCurrentAccessToken());
	}

	@Test
	public void apiCallAnswersOnlyTheFieldsAsked() throws Exception
	{
		CFacebookIntegration.requestApiCall("me", "GET", "{\"fields\":\"name\"}");
		// Without a current token, the refusal names the missing token rather than UnknownError.
		assertEquals("onErrorEncountered NoAccessToken", lastHaxeCall());

		// Any non-null token lets the graph answer, and its null permissions are never looked at.
		AccessToken.setCurrentAccessToken(new AccessToken("T", null));
		CFacebookIntegration.requestApiCall("me", "GET", "{\"fields\":\"name,email\"}");
		// Only the named fields come back, in the order they were asked for.
		assertEquals("onApiCallComplete {\"name\":\"Ann\",\"email\":\"ann@example.org\"}", lastHaxeCall());
		// Parameters with no fields key return the whole stored object.
		CFacebookIntegration.requestApiCall("me", "GET", "{}");
		assertTrue(lastHaxeCall().startsWith("onApiCallComplete {\"id\":\"7\",\"name\":\"Ann\""));
		CFacebookIntegration.requestApiCall("nobody", "GET", "{\"fields\":\"name\"}");
		// A path the graph lacks answers with an error, which is reported as UnknownError.
		assertEquals("onErrorEncountered UnknownError", lastHaxeCall());
	}

	@Test
	public void uploadPhotoAnswersTheNewPhotosId() throws Exception
	{
		AccessToken.setCurrentAccessToken(new AccessToken("T", null));
		CFacebookIntegration.uploadPhotoToAlbum("Level 3", png());
		// The callback's JSON holds the new photo's id, and the graph must hold the caption under
		// that id.
		String id = new JSONObject(lastHaxeCall().replace("onUploadPhotoToAlbumComplete ", "")).getString("id");
		assertEquals("Level 3", GraphRequest.m_Graph.get(id).getString("name"));

		// Bytes that do not decode to an image end in UnknownError.
		CFacebookIntegration.uploadPhotoToAlbum("Level 3", Base64.encodeToString("no image".getBytes(), Base64.DEFAULT));
		assertEquals("onErrorEncountered UnknownError", lastHaxeCall());
		AccessToken.setCurrentAccessToken(null);
		// Cleared so the list below shows exactly one report, UnknownError rather than
		// NoAccessToken.
		m_Calls.clear();
		CFacebookIntegration.uploadPhotoToAlbum("Level 3", png());
		assertEquals(Arrays.asList("onErrorEncountered UnknownError"), haxeCalls());
	}

	@Test
	public void sharesShowTheShareDialogWithWhatWasGiven() throws Exception
	{
		CFacebookIntegration.shareLink("https://game.example/level/3");
		// The link reaches the share dialog as a parsed Uri, and answering OK reports success
		// under the Open Graph callback name.
		assertEquals(Uri.parse("https://game.example/level/3"), answerDialog(Activity.RESULT_OK, null).getParcelableExtra("contentUrl"));
		assertEquals("onShareOGStoryComplete RequestsSuccessfullySent", lastHaxeCall());

		CFacebookIntegration.shareImage(png());
		// This share is not answered; it is checked only by what it started, a bitmap with the
		// PNG's width of 4.
		Bundle photo = (Bundle) shadowOf(m_Activity).getNextStartedActivity().getParcelableArrayListExtra("photos").get(0);
		assertEquals(4, ((Bitmap) photo.getParcelable("bitmap")).getWidth());

		CFacebookIntegration.shareVideo(Base64.encodeToString("GIF89a".getBytes(), Base64.DEFAULT));
		// The video bytes are written unchanged to share.gif in external storage and shared by
		// that file's Uri.
		File file = new File(Environment.getExternalStorageDirectory(), "share.gif");
		assertArrayEquals("GIF89a".getBytes(), Files.readAllBytes(file.toPath()));
		assertEquals(Uri.fromFile(file), shadowOf(m_Activity).getNextStartedActivity().getBundleExtra("video").getParcelable("localUrl"));

		CFacebookIntegration.shareOpenGraphStory("game:beat", "{\"score\":\"10\",\"level\":\"https://game.example/3\"}", "{\"og:title\":\"Level 3\"}");
		Intent story = shadowOf(m_Activity).getNextStartedActivity();
		Bundle action = story.getBundleExtra("action");
		// The property whose value is a URL is expected as the preview property and holds the
		// object properties given third, while score stays a plain string.
		assertEquals("level", story.getStringExtra("previewPropertyName"));
		assertEquals("game:beat", action.getString("actionType"));
		assertEquals("10", action.getString("score"));
		assertEquals("Level 3", action.getBundle("level").getString("og:title"));

		// Without the Facebook app, neither share starts an activity, and each reports
		// AppUnavailable in call order.
		shadowOf(m_Activity.getPackageManager()).removePackage("com.facebook.katana");
		m_Calls.clear();
		CFacebookIntegration.shareImage(png());
		CFacebookIntegration.shareVideo(png());
		assertNull(shadowOf(m_Activity).getNextStartedActivity());
		assertEquals(Arrays.asList("onErrorEncountered AppUnavailable", "onErrorEncountered AppUnavailable"), haxeCalls());
	}

	@Test
	public void appRequestsShowTheRequestDialog() throws Exception
	{
		CFacebookIntegration.sendAppRequestsToUsers("Play with me", "42,43");
		assertEquals("onErrorEncountered NoAccessToken", lastHaxeCall());

		AccessToken.setCurrentAccessToken(new AccessToken("T", null));
		CFacebookIntegration.sendAppRequestsToUsers("Play with me", "42,43");
		Intent dialog = answerDialog(Activity.RESULT_OK, null);
		assertEquals("Play with me", dialog.getStringExtra("message"));
		// The recipients reach the dialog as the same comma-separated string.
		assertEquals("42,43", dialog.getStringExtra("to"));
		assertEquals("onSendAppRequestsToUsersComplete RequestsSuccessfullySent", lastHaxeCall());
	}

	@Test
	public void likeButtonIsAddedOnceThenMovedAndHidden()
	{
		// Showing twice keeps one LikeView beside the GL view and moves it. The second URL and
		// position win, and the position is applied as left and top padding.
		CFacebookIntegration.showLikeButton(10, 20, "https://page.example/a");
		CFacebookIntegration.showLikeButton(30, 40, "https://page.example/b");
		ViewGroup content = m_Activity.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		LikeView like = (LikeView) content.getChildAt(1);
		assertEquals("Like https://page.example/b", like.getText().toString());
		assertEquals(30, like.getPaddingLeft());
		assertEquals(40, like.getPaddingTop());
		assertEquals(View.VISIBLE, like.getVisibility());
		CFacebookIntegration.hideLikeButton();
		// Hiding leaves the view in place and only makes it invisible.
		assertEquals(View.INVISIBLE, like.getVisibility());

		// Only an action extra equal to the like dialog's request counts as a press; a missing or
		// null extra does not.
		assertTrue(CFacebookIntegration.isLikeButtonPressed(new Intent().putExtra("action", "com.facebook.platform.action.request.LIKE_DIALOG")));
		assertFalse(CFacebookIntegration.isLikeButtonPressed(new Intent().putExtra("action", "com.facebook.platform.action.request.SHARE")));
		assertFalse(CFacebookIntegration.isLikeButtonPressed(new Intent()));
		assertFalse(CFacebookIntegration.isLikeButtonPressed(new Intent().putExtra("action", (String) null)));
	}

	@Test
	public void deepLinkCampaignIdIsEmptyUntilADeferredLinkArrives()
	{
		assertEquals("", CFacebookIntegration.requestDeepLinkCampaignID());
		AppLinkData.m_DeferredLink = Uri.parse("game://campaign/spring");
		// The deferred link is fetched while this second activity starts, so clearing it
		// afterwards leaves the stored ID as it was.
		Robolectric.buildActivity(MainActivity.class).setup();
		AppLinkData.m_DeferredLink = null;
		// The ID comes back with one leading space before the link.
		assertEquals(" game://campaign/spring", CFacebookIntegration.requestDeepLinkCampaignID());
	}

	private static String png()
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 3 PNG. DEFAULT Base64 ends its lines with newlines, so the text decoded by the
		// code under test contains line breaks.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
	}
}
