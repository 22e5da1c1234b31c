package org.velritor.lime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.facebook.GraphRequest;
import com.facebook.applinks.AppLinkData;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The example run: does the host's part (starts the game's activity on a phone that has a signed
 * package and the Facebook app), then calls the extensions as Haxe would and prints what Haxe gets.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		preparePhone();
		GraphRequest.m_Graph.put("me", new JSONObject("{\"id\":\"7\",\"name\":\"Ann\",\"email\":\"ann@example.org\"}"));
		AppLinkData.m_DeferredLink = Uri.parse("game://campaign/spring");

		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		CFacebookIntegration.setHaxeCB(new HaxeObject());

		CFacebookIntegration.requestLogIn("email,public_profile");
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		CFacebookIntegration.requestApiCall("me", "GET", "{\"fields\":\"name\"}");
		CFacebookIntegration.shareLink("https://game.example/level/3");
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		System.out.println("requestDeepLinkCampaignID: \"" + CFacebookIntegration.requestDeepLinkCampaignID() + "\"");
		CFirebaseAnalyticsExtension.log("level_start", "level", "3");
		System.out.println("getToken: " + CFirebaseAnalyticsExtension.getToken());

		awaitGLThread();
	}

	// A phone has a signed package and, here, the Facebook app installed.
	static void preparePhone()
	{
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = shadowOf(packageManager).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.signatures = new Signature[] { new Signature("3082016a30820113a003020102") };

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(packageManager).installPackage(facebook);
	}

	// Haxe's callbacks run in order on the GL thread: once a last event has run, all before it have.
	static void awaitGLThread() throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		CFacebookIntegration.m_View.queueEvent(done::countDown);
		done.await(10, TimeUnit.SECONDS);
	}
}
