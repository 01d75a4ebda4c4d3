package com.rallevel.calculator.utils;

public class HttpUtils2 {

	/**
	 * Nothing in this method encodes param, so it should already match the form content type
	 * declared below.
	 */
	public static t5.e_2 postForm(String url, String param)
	{
		t5.c0_2 body = t5.c0_2.create(t5.w_2.c("application/x-www-form-urlencoded"), param);

		t5.b0_2 request = new t5.b0_2.b_2()
				.u(url)
				.q(body)
				.g();

		t5.e_2 response = new t5.y_2().a(request);
		return response;
	}
}
