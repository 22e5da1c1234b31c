// Stand-in for the Facebook SDK's deferred app links. The server's deferred link for this install
// is m_DeferredLink, which the host sets; null means there is none.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData
{
	public static Uri m_DeferredLink;

	public interface CompletionHandler
	{
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	private final Uri m_TargetUri;

	private AppLinkData(Uri targetUri)
	{
		m_TargetUri = targetUri;
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler)
	{
		handler.onDeferredAppLinkDataFetched(m_DeferredLink == null ? null : new AppLinkData(m_DeferredLink));
	}

	public Uri getTargetUri()
	{
		return m_TargetUri;
	}
}
