// Stand-in for the Facebook SDK's ShareOpenGraphObject: keeps what its Builder is given.
package com.facebook.share.model;

public class ShareOpenGraphObject extends ShareModel
{
	public static class Builder
	{
		private final ShareOpenGraphObject m_Model = new ShareOpenGraphObject();

		public Builder putString(String key, String value)
		{
			m_Model.getValues().putString(key, value);
			return this;
		}

		public ShareOpenGraphObject build()
		{
			return m_Model;
		}
	}
}
