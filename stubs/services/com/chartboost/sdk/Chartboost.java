/*
 * Stand-in for the rewarded-video ad network (ad services are not rebuilt here): caching makes a
 * video ready at once; showing a ready video plays it through and reports that it was watched.
 */
package com.chartboost.sdk;

import java.util.HashSet;
import java.util.Set;

import android.app.Activity;

public final class Chartboost
{
	private static final Set<String> _CachedVideos = new HashSet<>();
	private static ChartboostDelegate _Delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
		_CachedVideos.clear();
	}

	public static void setDelegate(ChartboostDelegate delegate)
	{
		_Delegate = delegate;
	}

	public static void cacheRewardedVideo(String location)
	{
		_CachedVideos.add(location);
	}

	public static boolean hasRewardedVideo(String location)
	{
		return _CachedVideos.contains(location);
	}

	public static void showRewardedVideo(String location)
	{
		if (_CachedVideos.remove(location) && _Delegate != null)
			_Delegate.didCompleteRewardedVideo(location, 0);
	}
}
