// Stand-in for the Facebook SDK's ShareOpenGraphAction: keeps what its Builder is given, the
// objects apart from the strings.
package com.facebook.share.model;

import android.os.Bundle;

public class ShareOpenGraphAction extends ShareModel
{
	public static class Builder
	{
		private final ShareOpenGraphAction m_Model = new ShareOpenGraphAction();
		private final Bundle m_Objects = new Bundle();

		public Builder setActionType(String actionType)
		{
			m_Model.getValues().putString("actionType", actionType);
			return this;
		}

		public Builder putObject(String key, ShareOpenGraphObject object)
		{
			m_Objects.putBundle(key, object.getValues());
			m_Model.getValues().putBundle("objects", m_Objects);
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
