/*
 * Full-screen backdrop taken from the current level pack's background or from a given texture;
 * both constructors size and centre it the same way.
 */
package com.dalvatix.magic_circus.objects.decorate;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.levels.LevelPackSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.badlogic.gdx.graphics.Texture;

public class Background extends DisplayObject
{
	public Background()
	{
		SetTexture(LevelPackSettings.GetCurrentLevelPackBackground());
		InitSizeAndPosition();
	}

	public Background(Texture tex)
	{
		SetTexture(tex);
		InitSizeAndPosition();
	}

	private void InitSizeAndPosition()
	{
		ScaleToWidth(1.01f);
		// Width scaling comes first, and height scaling replaces it only when the result is still
		// shorter than Globals.Height.
		if (GetH() < Globals.Height)
			ScaleToHeight(1.01f);
		SetCenterCoef(0.5f, 0.5f);
	}
}
