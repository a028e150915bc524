// Stand-in for KakaoLink (com.kakao): the app button's action, built as the Android execute parameter.
package com.kakao;

public class AppActionBuilder
{
	public enum DEVICE_TYPE { PHONE }

	private String mAndroidParam;

	public AppActionBuilder setAndroidExecuteURLParam(String param)
	{
		mAndroidParam = param;
		return this;
	}

	public AppActionBuilder setIOSExecuteURLParam(String param, DEVICE_TYPE type)
	{
		return this;
	}

	public String build()
	{
		return mAndroidParam;
	}
}
