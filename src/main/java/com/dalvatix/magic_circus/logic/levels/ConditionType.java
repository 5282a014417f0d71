/*
 * Holds the integer codes stored in Condition.Type; of these, only TYPE_SCORE and TYPE_BARRIERS
 * must be completed.
 */
package com.dalvatix.magic_circus.logic.levels;

public class ConditionType
{

	public static final int TYPE_SCORE = 0;
	public static final int TYPE_TIME = 1;
	public static final int TYPE_TIME_RESTORE_PER_SCORE = 2;
	public static final int TYPE_BARRIERS = 3;
	public static final int TYPE_TURNS = 4;
	
}
