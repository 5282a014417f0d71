/*
 * Parses newline-separated key=value lines into a map. A line "a=b=c" maps a to b, and a later
 * duplicate key overwrites the earlier one. GetInt parses the stored string.
 */
package com.dalvatix.magic_circus.logic.api;

import java.util.HashMap;

public class KeyValueArray 
{
	private HashMap<String, String> _Map = new HashMap<String, String>();
	
	public KeyValueArray(String src)
	{
		String[] lines = src.split("\n");
		for (String line : lines) 
		{
		    String[] keyValue = line.split("=");
		    _Map.put(keyValue[0], keyValue[1]);
		}
	}
	
	public String GetString(String name)
	{
		return _Map.get(name);
	}
	
	public Integer GetInt(String name)
	{
		return Integer.parseInt(GetString(name));
	}
}
