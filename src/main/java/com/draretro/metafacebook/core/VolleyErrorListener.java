/*
 * Handles Volley request failures for a RequestManager by printing the error's stack trace and
 * doing nothing more.
 */
package com.draretro.metafacebook.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyErrorListener implements Response.ErrorListener {

	final RequestManager owner;

	VolleyErrorListener(RequestManager owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
