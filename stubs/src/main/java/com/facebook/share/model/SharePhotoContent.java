// Stand-in for the Facebook SDK's SharePhotoContent: keeps what its Builder is given.
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;

public class SharePhotoContent extends ShareModel
{
	public static class Builder
	{
		private final SharePhotoContent m_Model = new SharePhotoContent();
		private final ArrayList<Bundle> m_Photos = new ArrayList<Bundle>();

		public Builder addPhoto(SharePhoto photo)
		{
			m_Photos.add(photo.getValues());
			m_Model.getValues().putParcelableArrayList("photos", m_Photos);
			return this;
		}

		public SharePhotoContent build()
		{
			return m_Model;
		}
	}
}
