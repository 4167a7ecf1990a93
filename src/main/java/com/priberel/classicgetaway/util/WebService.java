/*
 * Sends blocking HTTP GET, POST, DELETE and PATCH requests and returns each response body as a
 * string. Every method builds a new DefaultHttpClient with the connection and socket timeouts from
 * Constants, runs one request and reads the entity with EntityUtils. Any exception is printed and
 * the method returns an empty string, so that value stands for both a failure and an empty body.
 * The gift URL constants are built once from SERVER, which the giftserver system property can
 * override.
 */
package com.priberel.classicgetaway.util;

import android.util.Log;

import com.priberel.classicgetaway.helper.Constants;
import com.google.gson.JsonObject;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WebService {

	public String getRequest(final String URL) {
		String result = "";

		final HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.timeoutSocket);

		final DefaultHttpClient httpclient = new DefaultHttpClient(
				httpParameters);
		// A null entity makes EntityUtils.toString throw, and the catch below turns that into an
		// empty result.
		final HttpGet httpget = new HttpGet(URL);
		try {
			final HttpResponse response = httpclient.execute(httpget);
			final HttpEntity r_entity = response.getEntity();
			result = EntityUtils.toString(r_entity);

		} catch (final Exception E) {
			E.printStackTrace();
		}
		Log.e("url", "" + URL);
		Log.e("result", "" + result);
		return result;
	}

	public String postRequest(final String url, final JsonObject json) {
		String result = "";
		final HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.timeoutSocket);
		final HttpClient httpclient = new DefaultHttpClient(httpParameters);
		Log.e("post", "" + json.toString());
		try {

			final HttpPost post = new HttpPost(url);
			// The JSON object is sent as its toString text, and the explicit Content-Type header
			// marks it as JSON, since StringEntity alone defaults to text/plain.
			final StringEntity se = new StringEntity(json.toString());
			post.setEntity(se);
			post.addHeader("Content-Type", "application/json");

			final HttpResponse response = httpclient.execute(post);
			Log.e("post", "" + response);
			// A null response leaves the result empty instead of throwing.
			if (response != null) {
				result = EntityUtils.toString(response.getEntity());
			}

		} catch (final Exception e1) {

			e1.printStackTrace();
		}
		Log.e("post", "" + result);
		return result;
	}
	
	public String deleteRequest(final String mURL) {
		String result = "";

		final HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.timeoutSocket);

		final DefaultHttpClient httpclient = new DefaultHttpClient(
				httpParameters);
		// Same flow as getRequest, only with the DELETE method.
		final HttpDelete httpget = new HttpDelete(mURL);
		try {
			final HttpResponse response = httpclient.execute(httpget);
			final HttpEntity r_entity = response.getEntity();
			result = EntityUtils.toString(r_entity);

		} catch (final Exception E) {
			E.printStackTrace();
		}
		Log.e("url", "" + mURL);
		Log.e("result", "" + result);
		return result;
	}
	
	// The gift server; the system property "giftserver" points it at another address
	public static final String SERVER = System.getProperty("giftserver", "http://203.0.113.10:8000");
	/**
	 * SENDGIFT and RECEIVED end in a slash, so callers can append a further path segment directly.
	 */
	public static final String CREATEGIFT = SERVER + "/creategift";
	public static final String SENDGIFT = SERVER + "/sendgift/";
	public static final String RECEIVED = SERVER + "/giftpatch/";

	public String patchRequest(final String url) {
		String result = "";
		final HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.timeoutSocket);
		final HttpClient httpclient = new DefaultHttpClient(httpParameters);
		try {
			// Sends PATCH with a JSON content type but no entity, so anything the server needs
			// must be in the URL.
			final HttpPatch post = new HttpPatch(url);
			post.addHeader("Content-Type", "application/json");

			final HttpResponse response = httpclient.execute(post);
			Log.e("post", "" + response);
			if (response != null) {
				result = EntityUtils.toString(response.getEntity());
			}

		} catch (final Exception e) {

			e.printStackTrace();
		}
		Log.e("post", "" + result);
		return result;
	}

}
