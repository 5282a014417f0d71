/*
 * Stand-in for the Play Games API client (sign-in services are not rebuilt here): the signed-in
 * player and the achievements the game has reported, kept for this run.
 */
package com.google.android.gms.games;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.android.gms.games.achievement.Achievement;

public class GamesApiClient
{
	final String PlayerId;
	final Map<String, Achievement> Achievements = new LinkedHashMap<>();

	public GamesApiClient(String playerId)
	{
		PlayerId = playerId;
	}

	Achievement GetAchievement(String id)
	{
		Achievement achievement = Achievements.get(id);
		if (achievement == null)
		{
			achievement = new Achievement(id);
			Achievements.put(id, achievement);
		}
		return achievement;
	}
}
