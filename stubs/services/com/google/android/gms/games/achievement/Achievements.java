/* Stand-in for Play Games' achievements results (sign-in services are not rebuilt here). */
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface Achievements
{
	interface LoadAchievementsResult extends Result, Releasable
	{
		AchievementBuffer getAchievements();
	}
}
