// Stand-in for the Facebook SDK's ShareVideoContent: keeps what its Builder is given.
package com.facebook.share.model;

public class ShareVideoContent extends ShareModel
{
	public static class Builder
	{
		private final ShareVideoContent m_Model = new ShareVideoContent();

		public Builder setVideo(ShareVideo video)
		{
			m_Model.getValues().putBundle("video", video.getValues());
			return this;
		}

		public ShareVideoContent build()
		{
			return m_Model;
		}
	}
}
