/* Stand-in for the rewarded-video ad network's callbacks (ad services are not rebuilt here). */
package com.chartboost.sdk;

public abstract class ChartboostDelegate
{
	public void didCompleteRewardedVideo(String location, int reward)
	{
	}
}
