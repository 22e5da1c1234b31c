// Stand-in for the Facebook SDK's ShareLinkContent: keeps what its Builder is given.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareModel
{
	public static class Builder
	{
		private final ShareLinkContent m_Model = new ShareLinkContent();

		public Builder setContentUrl(Uri contentUrl)
		{
			m_Model.getValues().putParcelable("contentUrl", contentUrl);
			return this;
		}

		public ShareLinkContent build()
		{
			return m_Model;
		}
	}
}
