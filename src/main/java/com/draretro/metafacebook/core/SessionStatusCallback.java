/*
 * Turns Facebook session state changes into login results for the game: each change goes to
 * FacebookLoginManager first, then the static loggedIn flag decides whether to report code 768
 * with "true" or "false".
 */
package com.draretro.metafacebook.core;

import com.facebook.Session;
import com.facebook.SessionState;
import com.draretro.metafacebook.MetaFacebook;

class SessionStatusCallback implements Session.StatusCallback {

	final FacebookLoginManager owner;

	SessionStatusCallback(FacebookLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		owner.onSessionStateChange(session, state, exception);

		// While logged out, only OPENED (which sets the flag) or a failed login is reported; while
		// logged in, a token refresh re-reports "true" and any close clears the flag. Other states
		// send nothing.
		if (!FacebookLoginManager.loggedIn) {
			if (SessionState.OPENED == state) {
				FacebookLoginManager.loggedIn = true;
				MetaFacebook.invokeGameInMainLooper(768, "true");
			} else if (SessionState.CLOSED_LOGIN_FAILED == state) {
				MetaFacebook.invokeGameInMainLooper(768, "false");
			}
			
		} else {
			if (SessionState.OPENED_TOKEN_UPDATED == state) {
				MetaFacebook.invokeGameInMainLooper(768, "true");
			} else if (SessionState.CLOSED == state || SessionState.CLOSED_LOGIN_FAILED == state) {
				FacebookLoginManager.loggedIn = false;
				MetaFacebook.invokeGameInMainLooper(768, "false");
			}
		}
		
	}

}
