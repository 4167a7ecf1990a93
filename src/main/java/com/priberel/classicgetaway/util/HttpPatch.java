/*
 * An HttpPost whose getMethod reports PATCH, so clients send it as a PATCH request.
 */
package com.priberel.classicgetaway.util;

import org.apache.http.client.methods.HttpPost;

public class HttpPatch extends HttpPost {

	public static final String METHOD_PATCH = "PATCH";

	public HttpPatch(final String url) {
		super(url);
	}

	@Override
	public String getMethod() {
		return METHOD_PATCH;
	}
}
