/* Stand-in for a Play Games achievement (sign-in services are not rebuilt here). */
package com.google.android.gms.games.achievement;

public class Achievement
{
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int STATE_HIDDEN = 2;

	private final String _Id;
	public volatile int State = STATE_HIDDEN;
	public volatile int Steps = 0;

	public Achievement(String id)
	{
		_Id = id;
	}

	public String getAchievementId()
	{
		return _Id;
	}

	public int getState()
	{
		return State;
	}
}
