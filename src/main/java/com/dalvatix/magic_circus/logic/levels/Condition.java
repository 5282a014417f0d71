/*
 * Represents a level goal: a ConditionType code with a numeric target, a copy of the initial
 * target in StartValue, and a completion flag that only SetCompleted sets. Only score and barrier
 * conditions report that they must be completed.
 */
package com.dalvatix.magic_circus.logic.levels;

public class Condition
{
	public int Type = 0;
	public float Value = 0;
	public float StartValue = 0;
	
	private boolean _IsCompleted = false;
	
	public Condition(int type, float value)
	{
		Type = type;
		Value = value;
		StartValue = Value;
	}
	
	public boolean NeedToBeCompleted()
	{
		boolean res = false;
		
		switch(Type)
		{
		case ConditionType.TYPE_SCORE:
			res = true;
			break;
		case ConditionType.TYPE_BARRIERS:
			res = true;
			break;
		}
		
		return res;
	}
	
	public void SetCompleted()
	{
		_IsCompleted = true;
	}
	
	public boolean IsCompleted()
	{
		return _IsCompleted;
	}
	
}
