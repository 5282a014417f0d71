/*
 * Sky piece that sways sideways around its starting X, using one of four top or three bottom
 * variants chosen by id. The chosen case sets its texture, width and horizontal centre, and Update
 * then oscillates it by 3.5% of its width from a random starting phase.
 */
package com.dalvatix.magic_circus.objects.decorate;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Sky extends DisplayObject
{
	public static final int NUM_OF_TOP = 4;
	public static final int NUM_OF_BOT = 3;

	private float _StartX;
	private float _OffsetSize;
	private float _CurrentAngle = 0;

	public Sky(boolean top, int id)
	{
		if (top)
			InitTop(id);
		else
			InitBot(id);

		// Start X and sway size are read after the variant is sized and placed, so the sway
		// centres on that position.
		_StartX = GetOffsetX();
		_OffsetSize = GetW() * 0.035f;
		_CurrentAngle = (float)(Math.random() * Math.PI * 2);

		// This Update call sets the first swayed X before the piece is ever drawn.
		Update();
	}

	@Override
	public void Update()
	{
		super.Update();

		// At this rate one full sway takes about 2π / 0.0175 ≈ 359 units of DeltaTime.
		_CurrentAngle += Globals.DeltaTime * 0.0175;

		if (_CurrentAngle >= Math.PI * 2)
			_CurrentAngle -= Math.PI * 2;

		SetX(_StartX + (float)Math.sin(_CurrentAngle) * _OffsetSize);
	}

	private void InitTop(int id)
	{
		TextureRegion tex = null;

		float scaleCoef = 0;
		float CX = 0;

		// An id outside 0–3 matches no case, which leaves tex null and the scale coefficient at 0.
		switch (id)
		{
			case 0:
				tex = TextureInterface.TexSkyUpA;
				scaleCoef = 0.68f;
				CX = 0.34f;
				break;
			case 1:
				tex = TextureInterface.TexSkyUpB;
				scaleCoef = 0.52f;
				CX = 0.74f;
				break;
			case 2:
				tex = TextureInterface.TexSkyUpC;
				scaleCoef = 0.6f;
				CX = 0.30f;
				break;
			case 3:
				tex = TextureInterface.TexSkyUpD;
				scaleCoef = 0.48f;
				CX = 0.76f;
				break;
		}

		SetTexture(tex);
		// Width is 1.5 times the case coefficient, for example 1.5 × 0.68 = 1.02 for id 0.
		ScaleToWidth(1.5f * scaleCoef);
		SetCenterCoefX(CX);
	}

	private void InitBot(int id)
	{
		TextureRegion tex = null;

		float scaleCoef = 0;
		float CX = 0;
		switch (id)
		{
			case 0:
				tex = TextureInterface.TexSkyDownB;
				scaleCoef = 0.6f;
				CX = 0.50f;
				break;
			case 1:
				tex = TextureInterface.TexSkyDownA;
				scaleCoef = 0.7f;
				CX = 0.30f;
				break;
			case 2:
				tex = TextureInterface.TexSkyDownC;
				scaleCoef = 0.55f;
				CX = 0.78f;
				break;

		}

		SetTexture(tex);
		ScaleToWidth(1.5f * scaleCoef);
		SetCenterCoefX(CX);
		SetY(Globals.Height - GetH() * 0.99f);
	}
}
