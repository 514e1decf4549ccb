/*
 * A login profile persisted through Pref, keyed by its class name. load returns the stored copy or
 * a blank new User. clear nulls every field and writes that blank state back, so a later load also
 * yields an empty profile.
 */
package com.talvobex.video.application;

import com.android.base.helper.Pref;

public class User implements Pref.Rememberable {

	public String nickName;
	public String wxCode;
	public String authToken;
	public String userId;
	public String header_url;

	public static User load() {

		User user = Pref.get(User.class);
		return  user != null? user : new User();
	}

	@Override public String key() {

		return User.class.getName();
	}

	public void clear() {

		clearFields();
		Pref.remember(this);
	}

	public String getAuthToken() {

		return authToken;
	}

	public String getUserId() {

		return userId;
	}

	public void clearFields() {

		this.userId = null;
		this.authToken = null;
		this.header_url = null;
		this.nickName = null;
		this.wxCode = null;
	}
}
