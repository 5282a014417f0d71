/*
 * Two animated rabbits, the left one mirrored, juggling a pair of balls on a layer the size of its
 * parent. Update advances one shared angle that drives both balls through opposite halves of the
 * same cosine swing. Each ball's hop height is re-randomised once per full turn.
 */
package com.dalvatix.magic_circus.objects.decorate;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.AnimatedObject;
import com.dalvatix.magic_circus.objects.Animation;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.dalvatix.magic_circus.resources.textures.Textures;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Rabbits extends DisplayObject
{
	private static final float BALL_SPEED = 0.12f;
	private static final float BALL_MIN_Y_OFFSET = 0.03f;
	private static final float BALL_MAX_Y_OFFSET = 0.12f;
	private static final float BALL_START_Y_COEF = 0.925f;
	private static final float BALL_START_X_COEF = 0.35f;

	private static final float BALL_END_X_COEF = 0.65f;

	private static final int TEX_FRAME_RABBIT_WIDTH = 160;
	private static final int TEX_FRAME_RABBIT_HEIGHT = 350;

	private AnimatedObject _RabbitLeft;
	private AnimatedObject _RabbitRight;

	private DisplayObject _BallA;
	private DisplayObject _BallB;

	private float _BallAngle = 0;
	private float _BallAYCoef;
	private float _BallBYCoef;

	public Rabbits(DisplayObject parent)
	{
		// The layer joins its parent before SetSizeOfParent runs and before any child is created
		// or scaled.
		parent.AddChild(this);
		SetSizeOfParent();

		InitRabbits();
		InitBalls();

		InitBallYCoef();
	}

	private void InitBallYCoef()
	{
		// Heights fall in [0.03, 0.12) in centre-coefficient units and are picked separately for
		// each ball.
		_BallAYCoef = (float)Math.random() * (BALL_MAX_Y_OFFSET - BALL_MIN_Y_OFFSET) + BALL_MIN_Y_OFFSET;
		_BallBYCoef = (float)Math.random() * (BALL_MAX_Y_OFFSET - BALL_MIN_Y_OFFSET) + BALL_MIN_Y_OFFSET;
	}

	@Override
	public void Update()
	{
		super.Update();

		_BallAngle += BALL_SPEED * Globals.DeltaTime;

		// Wrapping happens where |sin| is near zero, so the new heights take effect while both
		// balls are at their lowest and cause no visible jump.
		if (_BallAngle >= Math.PI * 2)
		{
			_BallAngle -= Math.PI * 2;
			InitBallYCoef();
		}

		// X swings around 0.5 by ±0.15, spanning 0.35–0.65. At angle 0, ball A sits at 0.65 and
		// ball B at 0.35, and they cross at π/2.
		_BallA.SetCenterCoefX((float)Math.cos(_BallAngle) * ((BALL_END_X_COEF - BALL_START_X_COEF) * 0.5f) + (BALL_END_X_COEF + BALL_START_X_COEF) * 0.5f);
		// Height peaks twice per turn, at π/2 and 3π/2. With a coefficient of 0.1, the ball rises
		// from 0.925 to 0.825.
		_BallA.SetCenterCoefY(BALL_START_Y_COEF - (float)Math.abs(Math.sin(_BallAngle)) * _BallAYCoef);

		_BallB.SetCenterCoefX((BALL_END_X_COEF + BALL_START_X_COEF) * 0.5f - (float)Math.cos(_BallAngle) * ((BALL_END_X_COEF - BALL_START_X_COEF) * 0.5f));
		_BallB.SetCenterCoefY(BALL_START_Y_COEF - (float)Math.abs(Math.sin(_BallAngle)) * _BallBYCoef);
	}

	private void InitBalls()
	{
		_BallA = new DisplayObject();
		_BallA.SetTexture(TextureInterface.TexBallA);
		AddChild(_BallA);
		_BallA.ScaleToWidth(0.075f);
		_BallA.SetCenterCoef(BALL_START_X_COEF, BALL_START_Y_COEF);

		_BallB = new DisplayObject();
		_BallB.SetTexture(TextureInterface.TexBallB);
		AddChild(_BallB);
		_BallB.ScaleToWidth(0.071f);
		_BallB.SetCenterCoef(BALL_END_X_COEF, BALL_START_Y_COEF);
	}

	private void InitRabbits()
	{
		_RabbitRight = new AnimatedObject();
		_RabbitRight.SetAnimation(GetAnimation());
		AddChild(_RabbitRight);
		_RabbitRight.ScaleToWidth(0.35f);
		_RabbitRight.SetCenterCoefX(0.8f);
		_RabbitRight.SetY(Globals.Height - _RabbitRight.GetH() * 0.8f);

		_RabbitLeft = new AnimatedObject();
		_RabbitLeft.SetAnimation(GetAnimation());
		AddChild(_RabbitLeft);
		_RabbitLeft.SetScaleX(-1);
		_RabbitLeft.ScaleToWidth(0.35f);
		_RabbitLeft.SetCenterCoefX(0.2f);
		_RabbitLeft.SetY(Globals.Height - _RabbitLeft.GetH() * 0.8f);
	}

	private Animation GetAnimation()
	{
		Animation animationRabbit = new Animation();
		animationRabbit.SetFrameSpeed(0.3f);
		// The sheet is cut into 160×350 frames in rows of six, and the third row stops after
		// three, giving 6 + 6 + 3 = 15 frames.
		for (int j = 0; j < 3; j++)
			for (int i = 0; i < 6; i++)
			{
				// This break leaves only the inner loop, ending row j = 2 once i reaches 3.
				if (j == 2)
					if (i > 2)
						break;
				TextureRegion texReg = new TextureRegion(Textures.TexRabbit, i * TEX_FRAME_RABBIT_WIDTH, j * TEX_FRAME_RABBIT_HEIGHT, TEX_FRAME_RABBIT_WIDTH, TEX_FRAME_RABBIT_HEIGHT);
				animationRabbit.AddFrame(texReg);
			}
		return animationRabbit;
	}
}
