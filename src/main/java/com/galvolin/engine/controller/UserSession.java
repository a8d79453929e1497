/*
 * Holds the signed-in user and token in memory, and a username history in shared preferences.
 * onLoginSuccess stores both and dispatches a login event with status 0; clearActiveUser drops
 * both. The history is a JSON array of strings under the key usernames. Each change reads the
 * whole list, edits it and writes it back.
 */
package com.galvolin.engine.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvolin.entity.User;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.manager.TrackManager;
import com.galvolin.utils.Debug;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Map;

/**
 * The logged-in user and the names of the accounts used on this device, newest first.
 */
public class UserSession {
	private static final String PREFS = "GalvolinUsernames";
	private User activeUser;
	private String sessionId;

	public User getActiveUser() {
		return activeUser;
	}

	/**
	 * The active user's login token, or null with no user.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void onLoginSuccess(String userId, String name, String token, String tpName, String tpUid, Map<String, String> extra) {
		// tpName, tpUid and extra are not kept.
		activeUser = new User(userId, name, token);
		sessionId = token;
		Debug.d("UserSession", "onLoginSuccess " + userId);
		GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(0, activeUser));
	}

	public void onRegisterSuccess(String userId, String phone, String token) {
		onRegisterSuccessEx(userId, phone, token, null);
	}

	public void onRegisterSuccessEx(String userId, String nickname, String token, String classify) {
		// nickname and token are not tracked. onRegisterSuccess passes null for classify.
		GalvolinController.getInstance().getTrackManager().trackEvent(
				new TrackManager.TrackEvent("REGISTER").put("userId", userId).put("classify", classify));
	}

	public void clearActiveUser() {
		activeUser = null;
		sessionId = null;
	}

	/**
	 * Keeps the account name at the top of the username history.
	 */
	public void setUserId(String account) {
		ArrayList<String> names = getUsernameHistory();
		// Removing first keeps one entry per name: with [b, a], setUserId(a) gives [a, b].
		names.remove(account);
		names.add(0, account);
		saveUsernames(names);
	}

	public void removeUsername(String account) {
		ArrayList<String> names = getUsernameHistory();
		names.remove(account);
		saveUsernames(names);
	}

	public ArrayList<String> getUsernameHistory() {
		ArrayList<String> names = new ArrayList<String>();
		try {
			// A missing key reads as "[]", an empty list. Unreadable stored JSON is logged, and an
			// empty or partial list is returned.
			JSONArray array = new JSONArray(prefs().getString("usernames", "[]"));
			for (int i = 0; i < array.length(); i++) {
				names.add(array.getString(i));
			}
		} catch (JSONException e) {
			Debug.w(e);
		}
		return names;
	}

	private void saveUsernames(ArrayList<String> names) {
		// commit writes synchronously on the calling thread.
		prefs().edit().putString("usernames", new JSONArray(names).toString()).commit();
	}

	private SharedPreferences prefs() {
		return GalvolinController.getInstance().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
