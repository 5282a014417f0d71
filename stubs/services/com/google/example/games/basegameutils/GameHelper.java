/*
 * Stand-in for Play Games' BaseGameUtils GameHelper (sign-in services are not rebuilt here).
 * A user-initiated sign-in succeeds at once with the device's Google account (or a local player
 * when the device has none) and tells the listener.
 */
package com.google.example.games.basegameutils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesApiClient;

public class GameHelper
{
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity _Activity;
	private GameHelperListener _Listener;
	private GamesApiClient _ApiClient;

	public GameHelper(Activity activity, int clientsToUse)
	{
		_Activity = activity;
	}

	public void setup(GameHelperListener listener)
	{
		_Listener = listener;
	}

	public void onStart(Activity activity)
	{
	}

	public void onStop()
	{
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
	}

	public boolean isSignedIn()
	{
		return _ApiClient != null;
	}

	public void beginUserInitiatedSignIn()
	{
		Account[] accounts = AccountManager.get(_Activity).getAccountsByType("com.google");
		_ApiClient = new GamesApiClient(accounts.length > 0 ? accounts[0].name : "local_player");
		_Listener.onSignInSucceeded();
	}

	public GamesApiClient getApiClient()
	{
		return _ApiClient;
	}
}
