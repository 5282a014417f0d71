/*
 * Stand-in for Play Games' Games entry points (sign-in services are not rebuilt here): the
 * achievements keep what they are told in the signed-in client, and load gives that back.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements.LoadAchievementsResult;

public final class Games
{
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final PlayersApi Players = new PlayersApi();

	public static final class AchievementsApi
	{
		public PendingResult<LoadAchievementsResult> load(GamesApiClient client, boolean forceReload)
		{
			final AchievementBuffer buffer = new AchievementBuffer(client.Achievements.values());
			// Load completes at once here with status OK and a snapshot of the client's
			// achievements, unlike Play Games, which fetches them from its service.
			return PendingResults.immediatePendingResult((LoadAchievementsResult) new LoadAchievementsResult()
			{
				@Override
				public Status getStatus()
				{
					return new Status(GamesStatusCodes.STATUS_OK);
				}

				@Override
				public AchievementBuffer getAchievements()
				{
					return buffer;
				}

				@Override
				public void release()
				{
				}
			});
		}

		public void unlock(GamesApiClient client, String id)
		{
			client.GetAchievement(id).State = Achievement.STATE_UNLOCKED;
		}

		public void reveal(GamesApiClient client, String id)
		{
			Achievement achievement = client.GetAchievement(id);
			if (achievement.State == Achievement.STATE_HIDDEN)
				achievement.State = Achievement.STATE_REVEALED;
		}

		public void increment(GamesApiClient client, String id, int numSteps)
		{
			// Steps have no total here, so incrementing never unlocks the achievement, unlike Play
			// Games.
			setSteps(client, id, client.GetAchievement(id).Steps + numSteps);
		}

		public void setSteps(GamesApiClient client, String id, int numSteps)
		{
			Achievement achievement = client.GetAchievement(id);
			achievement.Steps = Math.max(achievement.Steps, numSteps);
		}

		public Intent getAchievementsIntent(GamesApiClient client)
		{
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	public static final class PlayersApi
	{
		public String getCurrentPlayerId(GamesApiClient client)
		{
			return client.PlayerId;
		}
	}
}
