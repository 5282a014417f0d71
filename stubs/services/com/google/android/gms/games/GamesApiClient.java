/*
 * Stand-in for the Play Games API client (sign-in services are not rebuilt here): the signed-in
 * player and the achievements the game has reported, kept for this run.
 */
package com.google.android.gms.games;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.games.achievement.Achievement;

public class GamesApiClient
{
	final String PlayerId;
	// The game reports and loads achievements on threads of its own
	final Map<String, Achievement> Achievements = new ConcurrentHashMap<>();

	public GamesApiClient(String playerId)
	{
		PlayerId = playerId;
	}

	Achievement GetAchievement(String id)
	{
		return Achievements.computeIfAbsent(id, Achievement::new);
	}
}
