/*
 * Glow sprite, 2.25 times the gem size, that fades in from transparent and then pulses its alpha
 * between 0.75 and 1.
 */
package com.dalvatix.magic_circus.objects.decorate;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class GemLight extends DisplayObject
{
	private float _AlphaSpeed = 0.0075f;

	public GemLight()
	{
		SetTexture(TextureInterface.TexGemLight);
		SetSize(GameSettings.GemSize * 2.25f, GameSettings.GemSize * 2.25f);
		SetAlpha(0);
	}

	@Override
	public void Update()
	{
		super.Update();

		// The step is fixed per Update rather than scaled by DeltaTime, so rising from 0 to 0.75
		// takes 100 updates.
		if (GetAlpha() >= 1.0f && _AlphaSpeed > 0) _AlphaSpeed = -_AlphaSpeed;
		if (GetAlpha() <= 0.75f && _AlphaSpeed < 0) _AlphaSpeed = -_AlphaSpeed;

		SetAlpha(GetAlpha() + _AlphaSpeed);
	}
}
