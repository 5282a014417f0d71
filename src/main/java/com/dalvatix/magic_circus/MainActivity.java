/*
 * Connects the Android activity to the libGDX game and the platform services it uses. `onCreate`
 * registers the activity with `GoogleApi` and `AdHelper` and sets up Play Games sign-in, where
 * each successful sign-in makes `DBHelper` load the server record. It also binds the billing
 * service, whose binder ends up in `GoogleApi`, and starts Chartboost with a delegate that credits
 * coins for a finished rewarded video. Only then does it start `MainGame`. Callbacks that arrive
 * from Android or the ad library are posted with `Gdx.app.postRunnable`, so game state is changed
 * on the render thread. `GameHelper` is driven by the forwarded `onStart`, `onStop` and
 * `onActivityResult` calls.
 */
package com.dalvatix.magic_circus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.dalvatix.magic_circus.logic.api.ActivityResultId;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.game_logic.Economics;
import com.dalvatix.magic_circus.logic.helpers.AdHelper;
import com.dalvatix.magic_circus.logic.helpers.DBHelper;
import com.dalvatix.magic_circus.logic.helpers.InAppHelper;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.google.example.games.basegameutils.GameHelper;

public class MainActivity extends AndroidApplication
{
	/**
	 * The one ad location used for checking, caching and showing, so all three calls refer to the
	 * same cached video.
	 */
	private static final String REWARDED_VIDEO_LOCATION = "Default";

	private GameHelper _GameHelper;

	/**
	 * Keeps `GoogleApi`'s billing interface in step with the binding: set on connect, cleared to
	 * null on disconnect. Code reading it from `GoogleApi` can therefore find null before the bind
	 * completes or after the service goes away.
	 */
	private ServiceConnection _BillingConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			GoogleApi.Get().SetBillingService(IInAppBillingService.Stub.asInterface(service));
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			GoogleApi.Get().SetBillingService(null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered before `initialize`, because game code such as `Tools.GetPreferences` reaches
		// the activity through `GoogleApi`.
		GoogleApi.Get().SetActivity(this);
		AdHelper.SetMainActivity(this);

		_GameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		_GameHelper.setup(new GameHelper.GameHelperListener()
		{
			@Override
			public void onSignInSucceeded()
			{
				// Runs on every successful sign-in, including a later reconnect, so the server
				// record is fetched again each time. A failed sign-in does nothing and the game
				// keeps its local progress.
				DBHelper.LoadDB();
			}

			@Override
			public void onSignInFailed()
			{
			}
		});
		GoogleApi.Get().SetGameHelper(_GameHelper);
		BindInAppBilling();

		Chartboost.startWithAppId(this, AdHelper.CHARTBOOST_APP_ID, AdHelper.CHARTBOOST_APP_SIGNATURE);
		Chartboost.setDelegate(new ChartboostDelegate()
		{
			@Override
			public void didCompleteRewardedVideo(String location, int reward)
			{
				// The coin change is handed to the render thread so that `PlayerData` is only
				// touched where the game loop runs.
				Gdx.app.postRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						PlayerData.Get().ChangeCoins(Economics.COINS_PER_REWARDED_VIDEO);
					}
				});
			}
		});

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// `MainGame.create` runs after this, on the GL thread, so everything registered above is
		// already in place when it starts.
		initialize(new MainGame(), config);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		_GameHelper.onStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		_GameHelper.onStop();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// `GameHelper` sees every result first so it can finish its own sign-in flows, then the
		// game checks its own request codes.
		_GameHelper.onActivityResult(requestCode, resultCode, data);

		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				// A purchase is credited only on `RESULT_OK`, while the two share codes are
				// handled whatever the result code is.
				if (requestCode == InAppHelper.ID_IN_APPS && resultCode == RESULT_OK)
					InAppHelper.OnInAppBought(data);
				else if (requestCode == ActivityResultId.ID_SHARE)
					GoogleApi.Get().OnPlayerSharedLevel();
				else if (requestCode == ActivityResultId.ID_SIMPLE_SHARE)
					GoogleApi.Get().OnPlayerShared();
			}
		});
	}

	public void BindInAppBilling()
	{
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Restricting the intent to the store's package makes it explicit, which `bindService`
		// requires for service intents on current Android versions.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, _BillingConnection, Context.BIND_AUTO_CREATE);
	}

	public boolean IsRewardedVideoCached()
	{
		return Chartboost.hasRewardedVideo(REWARDED_VIDEO_LOCATION);
	}

	public void CacheRewardedVideo()
	{
		Chartboost.cacheRewardedVideo(REWARDED_VIDEO_LOCATION);
	}

	public void ShowRewardedVideo()
	{
		Chartboost.showRewardedVideo(REWARDED_VIDEO_LOCATION);
	}
}
