/*
 * Copies the id and name of the user returned by a Graph user request into the owning
 * FacebookLoginManager; a null user leaves earlier values untouched.
 */
package com.draretro.metafacebook.core;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

class UserInfoCallback implements Request.GraphUserCallback {

	final FacebookLoginManager owner;

	UserInfoCallback(FacebookLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		if (user != null) {
			owner.userId = user.getId();
			owner.userName = user.getName();
		}
	}

}
