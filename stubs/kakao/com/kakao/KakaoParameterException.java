// Stand-in for KakaoLink (com.kakao): a message part is missing.
package com.kakao;

public class KakaoParameterException extends Exception
{
	public KakaoParameterException(String message)
	{
		super(message);
	}
}
