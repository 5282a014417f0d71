/*
 * Short-lived star particle that drifts and spins at a fixed random rate, waits out its alive
 * timer, then fades until it is marked for deletion.
 */
package com.dalvatix.magic_circus.objects.decorate;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class StarEffect extends DisplayObject
{
	private float _MoveX;
	private float _MoveY;
	private float _AliveTimer;

	public StarEffect()
	{
		SetTexture(TextureInterface.TexStarFill);

		// Each axis gets a step in [-0.005, 0.005) of the screen width per Update, and the X step
		// also sets the spin.
		_MoveX = (float)((Math.random() - 0.5) * 0.01f * Globals.Width);
		_MoveY = (float)((Math.random() - 0.5) * 0.01f * Globals.Width);
	}

	public void SetAliveTimer(float time)
	{
		_AliveTimer = time;
	}

	@Override
	public void Update()
	{
		super.Update();

		if (_AliveTimer > 0)
			_AliveTimer -= Globals.DeltaTime;
		else
			SetAlpha(GetOwnAlpha() - 0.025f * Globals.DeltaTime);

		if (GetOwnAlpha() == 0) SetToDelete();

		Move(_MoveX, _MoveY);
		Rotate(_MoveX);
	}
}
