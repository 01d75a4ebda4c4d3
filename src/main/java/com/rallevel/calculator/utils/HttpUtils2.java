/*
 * Builds a form-encoded POST to a path resolved through AppSettings.serverUrl and returns the
 * unexecuted Call, which the caller must execute or enqueue; param is sent as-is, so it must
 * already be URL-encoded.
 */
package com.rallevel.calculator.utils;

import com.rallevel.calculator.App;

import app.prefs.AppSettings;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils2 {

	public static Call postForm(String url, String param)
	{
		RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);

		Request request = new Request.Builder()
				.url(AppSettings.serverUrl(App.getAppContext(), url))
				.post(body)
				.build();

		return new OkHttpClient().newCall(request);
	}
}
