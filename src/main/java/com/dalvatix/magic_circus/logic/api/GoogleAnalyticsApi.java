/*
 * Lazily created singleton that reports screen views and events to Google Analytics through one
 * tracker. Its constructor takes the activity from GoogleApi, so GoogleApi.SetActivity must run
 * before the first Get. SendScene maps scene ids to screen names, and SendEvent logs named events.
 */
package com.dalvatix.magic_circus.logic.api;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvatix.magic_circus.scenes.SceneType;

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
  
  /**
   * Every game and tutorial scene reports as "game"; any id not listed reports as "error_screen".
   */
  public void SendScene(int scene)
  {
    String SceneName = "";
    switch (scene)
    {
      case SceneType.SCENE_MENU:
        SceneName = "menu";
        break;
        
      case SceneType.SCENE_GAME:
      case SceneType.SCENE_GAME_TUTORIAL_BASIC:
      case SceneType.SCENE_GAME_TUTORIAL_COMBO:
      case SceneType.SCENE_GAME_TUTORIAL_BONUS:
      case SceneType.SCENE_GAME_TUTORIAL_BARRIER_ICE:
      case SceneType.SCENE_GAME_TUTORIAL_BUTTON_BARRIER:
        SceneName = "game";
        break;
        
      case SceneType.SCENE_LEVEL_SELECT:
        SceneName = "level_select";
        break;
        
      case SceneType.SCENE_ADVENTURE_SELECT:
        SceneName = "adventure_select";
        break;
        
      default:
        SceneName = "error_screen";
        break;
    }
    
    _Tracker.setScreenName(SceneName);
    _Tracker.send(new HitBuilders.AppViewBuilder().build());
  }
  
  /**
   * All events share the category "game", with the given name as the action.
   */
  public void SendEvent (String name)
  {
      _Tracker.send(new HitBuilders.EventBuilder("game", name).build());
  }
}
