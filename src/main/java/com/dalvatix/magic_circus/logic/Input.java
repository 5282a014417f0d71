/*
 * Takes a snapshot of libGDX touch state once per Update call, so every reader in a frame sees the
 * same values, and lets a handled tap be consumed.
 */
package com.dalvatix.magic_circus.logic;

import com.badlogic.gdx.Gdx;

public final class Input 
{
	private static boolean IsJustTouched = false;
	private static boolean IsTouched = false;
	
	public static boolean IsJustTouched()
	{
		return IsJustTouched;
	}
	
	public static boolean IsTouched()
	{
		return IsTouched;
	}
	
	public static float GetTouchX()
	{
		return Gdx.input.getX();
	}
	
	public static float GetTouchY()
	{
		return Gdx.input.getY();
	}
	
	public static void Update()
	{
		IsTouched = Gdx.input.isTouched();
		IsJustTouched = Gdx.input.justTouched();
	}
	
	/**
	 * Clears only the just-touched flag; IsTouched stays set until the next Update.
	 */
	public static void DisableTouch()
	{
		IsJustTouched = false;
	}
}
