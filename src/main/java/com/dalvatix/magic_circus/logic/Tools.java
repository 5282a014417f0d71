package com.dalvatix.magic_circus.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvatix.magic_circus.logic.api.GoogleApi;

public final class Tools 
{
	public static SharedPreferences GetPreferences()
	{
		return GoogleApi.Get().GetActivity().getPreferences(Context.MODE_PRIVATE);
	}
	
	//Касается ли палец прямоугольника (начало координат вверху слева)
	public static boolean IsRectTouched(float x, float y, float w, float h)
	{
		float touchX = Input.GetTouchX();
		float touchY = Input.GetTouchY();
		return touchX >= x && touchX <= x + w && touchY >= y && touchY <= y + h;
	}
	
	//Расстояние между клетками (по горизонтали плюс по вертикали)
	public static int GetDistance(int x1, int y1, int x2, int y2)
	{
		return Math.abs(x1 - x2) + Math.abs(y1 - y2);
	}
}
