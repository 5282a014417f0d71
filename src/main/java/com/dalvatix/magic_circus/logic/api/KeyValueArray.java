package com.dalvatix.magic_circus.logic.api;

import java.util.HashMap;

public class KeyValueArray 
{
	private HashMap<String, String> _Map = new HashMap<String, String>();
	
	public KeyValueArray(String src)
	{
		String[] testStrings = src.split("\n");
		for (String tmp : testStrings) 
		{
		    String[] checkthis = tmp.split("=");
		    _Map.put(checkthis[0], checkthis[1]);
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
