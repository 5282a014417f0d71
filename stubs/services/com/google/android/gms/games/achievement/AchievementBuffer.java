/* Stand-in for Play Games' loaded achievements (sign-in services are not rebuilt here). */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Collection;

public class AchievementBuffer
{
	private final ArrayList<Achievement> _Achievements;

	public AchievementBuffer(Collection<Achievement> achievements)
	{
		_Achievements = new ArrayList<>(achievements);
	}

	public int getCount()
	{
		return _Achievements.size();
	}

	public Achievement get(int i)
	{
		return _Achievements.get(i);
	}

	public void release()
	{
		_Achievements.clear();
	}
}
