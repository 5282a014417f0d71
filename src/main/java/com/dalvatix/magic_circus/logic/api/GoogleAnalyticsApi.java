package com.dalvatix.magic_circus.logic.api;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsApi 
{
  private static GoogleAnalyticsApi _Instance = null;
  
  private GoogleAnalytics _Analytics = null;
  private Tracker _Tracker = null;
  
  public static GoogleAnalyticsApi Get()
	{
		if(_Instance == null)
			_Instance = new GoogleAnalyticsApi();
		
		return _Instance;
	}

	private GoogleAnalyticsApi()
	{
    _Analytics = GoogleAnalytics.getInstance(GoogleApi.Get().GetActivity());
    _Tracker = _Analytics.newTracker("UA-XXXXXXXX-X");
    _Tracker.enableAdvertisingIdCollection(true);
	}
  
  public void SendScene(int scene)
  {
    String SceneName = "";
    switch (scene)
    {
      case 1:
        SceneName = "menu";
        break;
        
      case 2:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        SceneName = "game";
        break;
        
      case 3:
        SceneName = "level_select";
        break;
        
      case 9:
        SceneName = "adventure_select";
        break;
        
      default:
        SceneName = "error_screen";
        break;
    }
    
    _Tracker.setScreenName(SceneName);
    _Tracker.send(new HitBuilders.AppViewBuilder().build());
  }
  
  public void SendEvent (String name)
  {
      _Tracker.send(new HitBuilders.EventBuilder("game", name).build());
  }
}
