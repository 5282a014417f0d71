/*
 * Sparkle that waits a random pause, then grows to 0.125 scale at a random spot and shrinks back
 * while spinning. It animates only while attached to a parent.
 */
package com.dalvatix.magic_circus.objects.decorate;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class Shine extends DisplayObject
{
	private float _Speed = 0;
	private float _ScaleCoef = 0;
	private float _Timer = 0;

	private float _CX = 0, _CY = 0;

	public Shine()
	{
		SetTexture(TextureInterface.TexShine);
		SetHotSpot(0.5f, 0.5f);
	}

	@Override
	public void Update()
	{
		super.Update();

		if (GetParent() != null)
			UpdateShine();
	}

	private void UpdateShine()
	{
		if (_Timer > 0)
			_Timer -= Globals.DeltaTime;
		else
		{
			if (_Speed == 0)
			{
				_Speed = 0.0017f + (float)Math.random() * 0.005f;
				_CX = (float)Math.random() * 0.6f + 0.2f;
				_CY = (float)Math.random() * 0.6f + 0.2f;
			}

			// Speed is applied per Update: at 0.005 the shine grows for 25 updates, reverses, and
			// takes 25 more to vanish.
			_ScaleCoef += _Speed;

			if (_ScaleCoef < 0) _ScaleCoef = 0;
			if (_ScaleCoef > 0.125f) _ScaleCoef = 0.125f;

			ScaleToWidth(_ScaleCoef);
			Rotate(Math.abs(_Speed) * 100.0f);
			SetCenterCoef(_CX, _CY);

			if (_ScaleCoef >= 0.125f && _Speed > 0) _Speed = -_Speed;
			if (_ScaleCoef <= 0 && _Speed < 0)
			{
				// Zero speed tells the next active phase to pick a new speed and position once the
				// 20–40 unit pause has run out.
				_Speed = 0;
				_Timer = (float)(Math.random() * 20 + 20);
			}
		}
	}
}
