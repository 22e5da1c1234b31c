// Stand-in for the Facebook SDK's ShareOpenGraphAction: keeps what its Builder is given, one value
// a key, objects and strings alike.
package com.facebook.share.model;

public class ShareOpenGraphAction extends ShareModel
{
	public static class Builder
	{
		private final ShareOpenGraphAction m_Model = new ShareOpenGraphAction();

		public Builder setActionType(String actionType)
		{
			m_Model.getValues().putString("actionType", actionType);
			return this;
		}

		public Builder putObject(String key, ShareOpenGraphObject object)
		{
			m_Model.getValues().putBundle(key, object.getValues());
			return this;
		}

		public Builder putString(String key, String value)
		{
			m_Model.getValues().putString(key, value);
			return this;
		}

		public ShareOpenGraphAction build()
		{
			return m_Model;
		}
	}
}
