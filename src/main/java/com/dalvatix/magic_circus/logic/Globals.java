/*
 * Process-wide static state: frame time scale, screen size, a new-user flag and developer
 * switches. The Dev flags are read elsewhere; in GoogleApi, DevForcedAds wins over DevDisableAds.
 */
package com.dalvatix.magic_circus.logic;

public class Globals 
{
    /**
     * Starts at 1.0, a neutral multiplier until a frame time is set.
     */
    public static float DeltaTime = 1.0f;

    public static int Width;
    public static int Height;

    public static boolean IsNewUser = false;

    public static boolean DevForcedAds = false;
    public static boolean DevDisableAds = false;
    public static boolean DevOpenLevels = false;
    public static boolean DevDisableVote = false;
    public static boolean DevResetData = false;
    public static boolean DevSetEnglish = false;
    public static boolean DevGold = false;
    public static boolean DevBonuses = false;
    public static boolean DevEnableLog = false;
    public static boolean DevDisableDB = false;
    public static boolean DevAddingTreasure = false;

    public static boolean DevPlayServicesDisabled = false;
}
