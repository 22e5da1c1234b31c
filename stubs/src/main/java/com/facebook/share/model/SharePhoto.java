// Stand-in for the Facebook SDK's SharePhoto: keeps what its Builder is given.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto extends ShareModel
{
	public static class Builder
	{
		private final SharePhoto m_Model = new SharePhoto();

		public Builder setBitmap(Bitmap bitmap)
		{
			m_Model.getValues().putParcelable("bitmap", bitmap);
			return this;
		}

		public SharePhoto build()
		{
			return m_Model;
		}
	}
}
