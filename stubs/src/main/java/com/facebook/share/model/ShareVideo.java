// Stand-in for the Facebook SDK's ShareVideo: keeps what its Builder is given.
package com.facebook.share.model;

import android.net.Uri;

public class ShareVideo extends ShareModel
{
	public static class Builder
	{
		private final ShareVideo m_Model = new ShareVideo();

		public Builder setLocalUrl(Uri localUrl)
		{
			m_Model.getValues().putParcelable("localUrl", localUrl);
			return this;
		}

		public ShareVideo build()
		{
			return m_Model;
		}
	}
}
