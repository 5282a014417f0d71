/*
 * Holds the SharedPreferences key names used by PlayerData. LEVEL, CAT_TREASURE, ITEM, TUTORIALS
 * and GEM_SETS are prefixes followed by indices, so renaming any key makes values saved earlier
 * unreadable.
 */
package com.dalvatix.magic_circus.logic.player_data;

public class PlayerSaveParameter
{
	public static final String LEVEL = "level";
	public static final String COLLECTED_STARS = "collectedstars";
	public static final String SAVE_EXISTS = "exists";
	public static final String ITEM = "item";
	public static final String TUTORIALS = "tutor";
	public static final String GEM_SETS = "gemsets";
	public static final String SELECTED_GEM_SET = "sgset";
	public static final String CAT_TREASURE = "treasure";
	public static final String VOTED = "voted";
	public static final String ADS_DISABLED = "ads";
	public static final String DAILY_REWARD_COUNT = "dailycount";
	public static final String DAILY_REWARD_DAY = "dailyday";
	public static final String SOUND_ON = "sound";
	public static final String MUSIC_ON = "music";
	public static final String EFFECTS = "effects";
}
