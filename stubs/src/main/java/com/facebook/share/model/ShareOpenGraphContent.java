// Stand-in for the Facebook SDK's ShareOpenGraphContent: keeps what its Builder is given.
package com.facebook.share.model;

public class ShareOpenGraphContent extends ShareModel
{
	public static class Builder
	{
		private final ShareOpenGraphContent m_Model = new ShareOpenGraphContent();

		public Builder setPreviewPropertyName(String previewPropertyName)
		{
			m_Model.getValues().putString("previewPropertyName", previewPropertyName);
			return this;
		}

		public Builder setAction(ShareOpenGraphAction action)
		{
			m_Model.getValues().putBundle("action", action.getValues());
			return this;
		}

		public ShareOpenGraphContent build()
		{
			// Gives back this builder's one model each time, unlike the SDK, which builds a new
			// content object.
			return m_Model;
		}
	}
}
