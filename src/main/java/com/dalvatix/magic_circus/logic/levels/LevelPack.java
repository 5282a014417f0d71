package com.dalvatix.magic_circus.logic.levels;

public class LevelPack
{

	/**
	 * Pack ids run from 0 to NUM_OF_PACKS-1, and PACK_CLASSIC is the only one.
	 */
	public static final int NUM_OF_PACKS = 1;
	
	public static final int PACK_CLASSIC = 0;
	
}
