/*
 * Animated eye that blinks on a timer and turns its pupil toward the latest touch. Update drives a
 * three-state loop: MOVE waits TIMER_MOVE, CloseEyes attaches the closing frames for TIMER_CLOSE,
 * OpenEyes swaps in the opening frames, and when those end the eye returns to MOVE with a fresh
 * timer. Pupil easing runs on every Update in every state, through UpdateMovement.
 */
package com.dalvatix.magic_circus.objects.decorate;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.Input;
import com.dalvatix.magic_circus.objects.AnimatedObject;
import com.dalvatix.magic_circus.objects.Animation;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class Eye extends DisplayObject
{
	private static final int STATE_MOVE = 0;
	private static final int STATE_CLOSE = 1;
	private static final int STATE_OPEN = 2;

	private static final int TIMER_MOVE = 600;
	private static final int TIMER_CLOSE = 20;

	private static final float MOVE_COEF = 0.025f;

	private AnimatedObject _AnimClose;
	private AnimatedObject _AnimOpen;

	private DisplayObject _Pupil;

	private float _DestX, _DestY;
	private boolean _IsMoving = false;

	private int _State = STATE_MOVE;
	private float _Timer = TIMER_MOVE;

	public Eye(float scaleToW)
	{
		SetTexture(TextureInterface.TexEye);
		ScaleToWidth(scaleToW);
		InitEyeWhite();
		InitPupil();
		InitAnimations();
	}

	private void InitEyeWhite()
	{
		DisplayObject eye = new DisplayObject(TextureInterface.TexEyeWhite);
		AddBackgroundChild(eye);
		eye.ScaleToWidth(1);
	}

	private void InitAnimations()
	{
		//CLOSE
		_AnimClose = new AnimatedObject();
		Animation anim = new Animation();
		anim.AddFrame(TextureInterface.TexEyeAnim2);
		anim.AddFrame(TextureInterface.TexEyeAnim3);
		anim.AddFrame(TextureInterface.TexEyeAnim4);
		anim.SetCanBeEndedState(true);
		anim.SetFrameSpeed(0.3f);
		_AnimClose.SetAnimation(anim);
		AddChild(_AnimClose);
		_AnimClose.ScaleToWidth(1);
		// Each animation is attached only while ScaleToWidth(1) is applied, so it is sized as a
		// child of this eye. It is then detached until CloseEyes or OpenEyes adds it for a blink.
		RemoveChild(_AnimClose);

		//OPEN
		_AnimOpen = new AnimatedObject();
		anim = new Animation();
		anim.AddFrame(TextureInterface.TexEyeAnim4);
		anim.AddFrame(TextureInterface.TexEyeAnim3);
		anim.AddFrame(TextureInterface.TexEyeAnim2);
		anim.SetCanBeEndedState(true);
		anim.SetFrameSpeed(0.3f);
		_AnimOpen.SetAnimation(anim);
		AddChild(_AnimOpen);
		_AnimOpen.ScaleToWidth(1);
		RemoveChild(_AnimOpen);
	}

	private void InitPupil()
	{
		DisplayObject eyeBack = new DisplayObject(TextureInterface.TexEyeAnim1);
		eyeBack.SetColor(0xFFFFFFFF);
		AddChild(eyeBack);
		eyeBack.ScaleToWidth(1);

		_Pupil = new DisplayObject(TextureInterface.TexPupil);
		AddBackgroundChild(_Pupil);
		_Pupil.ScaleToWidth(1);
		_Pupil.SetCenterCoef(0.5f, 0.5f);
	}

	@Override
	public void Update()
	{
		super.Update();

		// STATE_OPEN ignores the timer and waits for the animation to end instead.
		if (_Timer > 0)
			_Timer -= Globals.DeltaTime;

		switch (_State)
		{
			case STATE_MOVE:
				if (_Timer <= 0)
					CloseEyes();
				break;

			case STATE_CLOSE:
				if (_Timer <= 0)
					OpenEyes();
				break;

			case STATE_OPEN:
				if (_AnimOpen.IsAnimationEnded())
				{
					RemoveChild(_AnimOpen);
					_Timer = TIMER_MOVE;
					_State = STATE_MOVE;
				}
				break;
		}

		UpdateMovement();
	}

	private void OpenEyes()
	{
		// The closing frames stay attached through the whole STATE_CLOSE pause and are swapped out
		// only here.
		RemoveChild(_AnimClose);
		AddChild(_AnimOpen);
		_AnimOpen.SetFrame(0);
		_State = STATE_OPEN;
	}

	private void CloseEyes()
	{
		AddChild(_AnimClose);
		_AnimClose.SetFrame(0);
		_State = STATE_CLOSE;
		_Timer = TIMER_CLOSE;
	}


	private void UpdateMovement()
	{
		// A new target is taken only while the pupil is at rest, so touches during a glide are
		// ignored until it settles.
		if (!_IsMoving)
		{
			if (Input.IsTouched())
			{
				float tx = Input.GetTouchX();
				float ty = Input.GetTouchY();
				float tcx = tx / Globals.Width;
				float tcy = ty / Globals.Height;
				// Touch fractions map into a small window of the eye: x into 0.35–0.65 of its
				// width, y into 0.5–0.6 of its height. A touch at the screen centre gives 0.5 and
				// 0.55.
				_DestX = (0.35f + 0.3f * tcx) * GetW();
				_DestY = (0.5f + 0.1f * tcy) * GetH();
				_IsMoving = true;
			}
		}

		if (_IsMoving)
		{
			// Each step covers 2.5% of the remaining distance, easing out: 40 units away gives a
			// 1-unit step, then 0.975, and so on.
			float mx = (_DestX - _Pupil.GetCenterOffsetX()) * MOVE_COEF;
			float my = (_DestY - _Pupil.GetCenterOffsetY()) * MOVE_COEF;
			// Steps under 0.1% of the eye's size count as zero, and once both are zero the glide
			// ends.
			if (Math.abs(mx) < GetW() * 0.001f)
				mx = 0;
			if (Math.abs(my) < GetH() * 0.001f)
				my = 0;
			if (mx == 0 && my == 0)
			{
				_IsMoving = false;
			}
			else
				_Pupil.Move(mx, my);
		}
	}
}
