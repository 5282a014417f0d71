/*
 * Request codes passed with share intents, so their results can be told apart.
 */
package com.dalvatix.magic_circus.logic.api;

public class ActivityResultId 
{
	public static final int ID_SHARE = 1234;
	public static final int ID_SIMPLE_SHARE = 1235;
}
