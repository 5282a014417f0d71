/*
 * Abstract screen base that fills its parent and ignores database-connection notices by default.
 */
package com.dalvatix.magic_circus.scenes;

import com.dalvatix.magic_circus.objects.DisplayObject;

public abstract class Scene extends DisplayObject
{
	public Scene()
	{
		SetSizeOfParent();
	}
		
	public void OnConnectedDB()
	{
		
	}
}
