/*
 * Holds ad network keys and tuning values, and forwards rewarded-video requests to the
 * MainActivity stored by SetMainActivity, which must be called before ShowRewardedVideo or
 * CheckRewardedVideo. GetAdsToShow picks which network serves the next ad.
 */
package com.dalvatix.magic_circus.logic.helpers;

import com.dalvatix.magic_circus.MainActivity;

//helpers for ads realization
public class AdHelper
{
    public static final String ADMOB_KEY = "YOUR_ADMOB_AD_UNIT_ID";
    public static final String TAPPX_KEY = "YOUR_TAPPX_KEY";
    public static final String CHARTBOOST_APP_ID      = "YOUR_CHARTBOOST_APP_ID";
    public static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

    public static final float DEFAULT_CHANCE_TO_SHOW_CHARTBOOST = 0.01f;
    public static final float TIMER_DEFAULT_AD_DELAY = 6000f;
    public static final int SHOW_ADMOB = 0;
    public static final int SHOW_CHARTBOOST = 1;

    private static MainActivity _Activity;

    public static float ChanceToShowChartboost = DEFAULT_CHANCE_TO_SHOW_CHARTBOOST;
    public static float TimerAdDelay = TIMER_DEFAULT_AD_DELAY;

    public static void SetMainActivity(MainActivity activity)
    {
        _Activity = activity;
    }

    public static void ShowRewardedVideo()
    {
        _Activity.ShowRewardedVideo();
    }

    //random generator that give chances to setted network (default 0.01 chartboost 0.99 admob)
    public static int GetAdsToShow()
    {
        int result = SHOW_ADMOB;

        float chance = (float) Math.random();
        // Math.random yields a value in [0, 1), so a ChanceToShowChartboost of 0.25 selects
        // Chartboost when the draw is 0.25 or less, about a quarter of calls.
        if(chance <= ChanceToShowChartboost)
            result = SHOW_CHARTBOOST;

        return result;
    }

    //check if rewarded video is cached, if not - caches, returns current state
    public static boolean CheckRewardedVideo()
    {
        // A false result means caching has just been requested, so callers can check again later.
        boolean result = false;
        if(_Activity.IsRewardedVideoCached())
            result = true;
        else
            _Activity.CacheRewardedVideo();

        return result;
    }
}
