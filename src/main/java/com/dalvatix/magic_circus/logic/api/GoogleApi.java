/*
 * Singleton bridge between the game and Android services: Play Games sign-in and achievements,
 * in-app billing, and share intents. The activity, GameHelper and billing service are set from
 * outside after Get, and most calls do nothing while the matching one is missing or the player is
 * signed out. Achievements are read from a buffer that a background thread fills and swaps under
 * this object's lock. Purchases are reported to InAppHelper, and bought ad removal is recorded
 * through PlayerData.
 */
package com.dalvatix.magic_circus.logic.api;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.dalvatix.magic_circus.MainActivity;
import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.game_logic.Economics;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.helpers.InAppHelper;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.resources.Vocab;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.GameHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GoogleApi 
{
	private static GoogleApi _Instance = null;
	
	private GameHelper _GameHelper;
	private IInAppBillingService _BillingService;
	private MainActivity _MainActivity = null;
  /**
   * Set by SetServiceDisabled; once it is true, Connect never starts a sign-in.
   */
  private boolean _IsServicesDisabled = false;
	/**
	 * Shared between the loader thread and GotAchievment; both touch it only while holding this
	 * object's lock.
	 */
	private AchievementBuffer _AchievementBuffer;
	
	public static GoogleApi Get()
	{
		if(_Instance == null)
			_Instance = new GoogleApi();
		
		return _Instance;
	}
	
	public void SetActivity(MainActivity activity)
	{
		_MainActivity = activity;
	}
	
	public void SetGameHelper(GameHelper gameHelper)
	{
		_GameHelper = gameHelper;
  }
  
  public void SetBillingService(IInAppBillingService billing)
  {
      _BillingService = billing;
  }
	
	public GameHelper GetGameHelper ()
	{
		return _GameHelper;
	}
	
	public boolean IsConnected()
	{
		return _GameHelper != null && _GameHelper.isSignedIn();
	}
	
	/**
	 * Sign-in begins on the activity's UI thread, not the caller's thread; any exception is
	 * printed and swallowed.
	 */
	public void Connect()
	{
    if(_IsServicesDisabled || _GameHelper == null)
      return;
    
    try
    {
      _MainActivity.runOnUiThread(new Runnable()
      {
        @Override
        public void run() 
        {
          _GameHelper.beginUserInitiatedSignIn();
        }
      });
    }
    catch (Exception e)			{e.printStackTrace();}
	}
	
	/**
	 * Loads achievements off the calling thread and waits at most 10 seconds for the result;
	 * nothing happens while signed out.
	 */
	public void ReloadAchievmentBuffer()
	{
		if(!IsConnected())
			return;
		
		try
		{
			Thread bufferThread = new Thread(new Runnable()
			{
			    @Override
			    public void run()
			    {
			        PendingResult<Achievements.LoadAchievementsResult> result = Games.Achievements.load(_GameHelper.getApiClient(),
			        		false);
			        Achievements.LoadAchievementsResult achResult = result.await(10, TimeUnit.SECONDS);
			        
			        // A failed load releases its own result and keeps the old buffer. A successful
			        // load releases the old buffer before taking the new one, inside the lock
			        // GotAchievment holds, so a lookup never loops over a released buffer.
			        if (achResult.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK)
			        	achResult.release();
			        else synchronized(GoogleApi.this)
			        {
			        	if(_AchievementBuffer != null)
			        		_AchievementBuffer.release();
			        	_AchievementBuffer = achResult.getAchievements();
			        }
			    }
			});
			
	    bufferThread.start();
		}
		catch(Exception e)  {e.printStackTrace();}
	}
	
	/**
	 * Achievement ids are Android string resource ids, and getString turns them into Play Games
	 * ids. Calls made while signed out are dropped.
	 */
	public void UnlockAchievment(int achievmentId)
	{
		if(IsConnected())
			Games.Achievements.unlock(_GameHelper.getApiClient(), _MainActivity.getString(achievmentId));
	}
	
	public void ShowAchievmentsWindow()
	{
		if(IsConnected())
			_MainActivity.startActivityForResult(Games.Achievements.
					getAchievementsIntent(_GameHelper.getApiClient()), 0);
	}
	
	public void IncrementAchievment(int achievmentId, int value)
	{
		if(IsConnected())
			Games.Achievements.increment(_GameHelper.getApiClient(),
					_MainActivity.getString(achievmentId), value);
	}
	
	/**
	 * Returns the unlock state of the first buffer entry whose id matches. Before any buffer has
	 * loaded, it starts a load and answers false, so an unlocked achievement can read as false
	 * until that load finishes.
	 */
	public synchronized boolean GotAchievment(int achievmentId)
	{
		if(!IsConnected())
			return false;
		
		if(_AchievementBuffer != null) 
		{ 
      for (int i = 0; i < _AchievementBuffer.getCount(); i++) 
			{
        Achievement ach = _AchievementBuffer.get(i);
        if (ach.getAchievementId().equals(_MainActivity.getString(achievmentId)))
        {
          if(ach.getState() == Achievement.STATE_UNLOCKED)
            return true;
          else
            return false;
        }
      }
		}
		else
			ReloadAchievmentBuffer();
		
		return false;
	}
	
	public void RevealAchievment(int achievmentId)
	{
		if(IsConnected())
			Games.Achievements.reveal(_GameHelper.getApiClient(),
					_MainActivity.getString(achievmentId));
	}
	
	public void SetAchievmentValue(int achievmentId, int value)
	{
		if(IsConnected())
			Games.Achievements.setSteps(_GameHelper.getApiClient(), 
					_MainActivity.getString(achievmentId), value);
	}
  
  /**
   * Asks billing API version 3 for a purchase intent for the given SKU. Response 0 launches the
   * purchase flow with request code 1001. Response 7 (item already owned) hands the owned
   * purchases to ConsumeBoughtPurchases instead. Other codes and remote errors only print a
   * message.
   */
  public void BuyInApp(String name)
  {
    if (_BillingService != null)
    {
      try
      {
        Bundle buyIntentBundle = _BillingService.getBuyIntent(3, _MainActivity.getPackageName(), name, "inapp", "");
        if (buyIntentBundle.getInt("RESPONSE_CODE") == 0x0)
        {
          PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
          try
          { 
            _MainActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(),
                Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
          }
          catch (IntentSender.SendIntentException e)
          {
            System.out.println("Что-то пошло не так во время покупки");
          }
        }
        else if (buyIntentBundle.getInt("RESPONSE_CODE") == 0x7)
        {
          ConsumeBoughtPurchases();
        }
      }
      catch (RemoteException e)
      {
        System.out.println("Что-то пошло не так");
      }
    }
  }
  
  /**
   * Passes each owned purchase's JSON data to InAppHelper.OnInAppBought. Any exception, including
   * a malformed JSON entry, ends the loop and prints a message.
   */
  public void ConsumeBoughtPurchases()
  {
    if (_BillingService != null)
    {
      try
      {
        Bundle ownedItems = _BillingService.getPurchases(3, _MainActivity.getPackageName(), "inapp", null);
        int response = ownedItems.getInt("RESPONSE_CODE");

        if (response == 0)
        {
          ArrayList<String> purchase_data_list = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
          for (String purchase_data : purchase_data_list)
          {
            JSONObject jo = new JSONObject(purchase_data);
            InAppHelper.OnInAppBought(jo);
          }
        }
      }
      catch (Exception e)
      {
        System.out.println("consume_error");
      }
    }
  }
  
  public void BuyAdDisable()
  {
    BuyInApp("disable_ad");
  }
  
  /**
   * Order of precedence: DevForcedAds keeps ads on, then DevDisableAds turns them off, then a
   * bought "disable_ad" SKU turns them off and records that in PlayerData on each such check.
   */
  public boolean CheckAdsDisabled()
  {
    if (Globals.DevForcedAds)
      return false;

    if (Globals.DevDisableAds)
      return true;

    if (IsSkuBought("disable_ad"))
    {
      PlayerData.Get().DisableAds();
      return true;
    }
    else
      return false;
  }
  
  /**
   * With no billing service while signed in, this asks the activity to bind billing; if the
   * service is still null afterwards, the answer is false. Otherwise it is true only when a
   * successful query's owned-item list holds the exact SKU.
   */
  private boolean IsSkuBought(String sku)
  {
    if (_BillingService == null && IsConnected())
      _MainActivity.BindInAppBilling();
      
    if (_BillingService == null)
      return false;

    try
    {
      Bundle ownedItems = _BillingService.getPurchases(3, _MainActivity.getPackageName(), "inapp", null);
      int response = ownedItems.getInt("RESPONSE_CODE");

      if (response == 0)
      {
        ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        for (String s : ownedSkus)
        {
          if (s.equals(sku))
            return true;
        }
      }
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }

    return false;
  }
	
	/**
	 * The level is zero-based: for level 4, the "%" in the localized text becomes "5". The texture
	 * is disposed right after Share, which has already written it to a file.
	 */
	public void ShareLevelComplete(int level)
  {
    String Text = Vocab.TextShareLevelCompleted[Vocab.Lang].replace("%", "" + (level + 1));
    Texture texture = new Texture(Gdx.files.internal("graphics/more_games/magic_circus.png"));
    Share(texture, Text, ActivityResultId.ID_SHARE);
    texture.dispose();
    GoogleAnalyticsApi.Get().SendEvent("ShareLevel");
  }

  /**
   * Writes the image to a PNG on external storage, then opens a chooser for a send intent carrying
   * the text plus a store link. If writing fails, the share still goes out, only without the image
   * attached.
   */
  public void Share(Texture img, String text, int activityResultId)
  {
    FileHandle shareFile = null;
    boolean madeScreenshot = true;

    try
    {
      shareFile = Gdx.files.absolute(Environment.getExternalStorageDirectory().getPath() + "/circusTemp.png");
      if (!shareFile.exists())
        shareFile.file().createNewFile();

      // prepare must run before consumePixmap, which hands over the texture's pixel data; the
      // pixmap is disposed once written.
      img.getTextureData().prepare();

      Pixmap pixmap = img.getTextureData().consumePixmap();
      PixmapIO.writePNG(shareFile, pixmap);
      pixmap.dispose();
    }
    catch (Exception ex)
    {
      System.out.println(ex);
      madeScreenshot = false;
    }

    String storeLink = "https://play.google.com/store/apps/details?id=com.dalvatix.magic_circus";

    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("image/png");
    share.putExtra(Intent.EXTRA_SUBJECT, "Magic Circus");
    share.putExtra(Intent.EXTRA_TEXT, text + " " + storeLink);

    if (madeScreenshot)
      share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + shareFile.path()));

    _MainActivity.startActivityForResult(Intent.createChooser(share, "Share"), activityResultId);
  }
  
  /**
   * Grants the share reward, stops the same result from being shared again through GameSettings,
   * then shows the thank-you window.
   */
  public void OnPlayerSharedLevel()
  {
    PlayerData.Get().ChangeCoins(Economics.REWARD_PER_SHARE);
    GameSettings.CanShareLastResult = false;
    OnPlayerShared();
  }

  public void OnPlayerShared()
  {
    final WindowText PopupWindow = new WindowText(Vocab.TextThanksForSharing[Vocab.Lang]);
    WindowGui.Get().AddWindow(PopupWindow);
  }
  
  public MainActivity GetActivity()
  {
    return _MainActivity;
  }
  
  public String GetAccountName()
  {
    // Returns the Play Games player id, not an account name, and null while signed out.
    return IsConnected() ? Games.Players.getCurrentPlayerId(_GameHelper.getApiClient()) : null;
  }
  
  public boolean ConsumePurchase(String token)
  {
    // Starts at 1, so a RemoteException counts as failure; only code 0 means the purchase was
    // consumed.
    int response = 1;
    try
    {
      response = _BillingService.consumePurchase(3, _MainActivity.getPackageName(), token);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
    return response == 0;
  }
  
  public void SetServiceDisabled()
  {
    _IsServicesDisabled = true;
  }
  
  /**
   * True if this object was disabled or the developer flag is set.
   */
  public boolean IsServiceDisabled()
  {
    return _IsServicesDisabled || Globals.DevPlayServicesDisabled;
  }
}
