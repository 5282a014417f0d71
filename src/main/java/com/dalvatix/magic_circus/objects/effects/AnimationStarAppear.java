/*
 * Fades and grows a parent display object into view after a delay that depends on the star index,
 * and plays a sound for star indices 0 to 2 the first time the delay has passed. The constructor
 * hides the parent by setting its alpha to 0 and sets the delay. Each Update first detaches any
 * finished sparks from the parent. It then counts down the delay and steps the parent's alpha and
 * scale. Scale overshoots and then shrinks back, and ten sparks are added at the turning point.
 * The animation ends once alpha is 1 and scale has settled at 1.
 */
package com.dalvatix.magic_circus.objects.effects;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.decorate.StarEffect;
import com.dalvatix.magic_circus.resources.GameSound;

import java.util.ArrayList;

public class AnimationStarAppear extends DisplayObject
{
    private float _AlphaSpeed = 0.05f;
    private float _ScaleSpeed = 0.05f;

    private boolean _IsAnimationEnded = false;
    private boolean _IsSoundPlayed = false;

    private float _Delay = 0;

    private int _StarNum = 0;

    private ArrayList<StarEffect> _Effects = new ArrayList<StarEffect>();

    private DisplayObject _Parent;

    public AnimationStarAppear(DisplayObject parent, int starNum)
    {
        _Parent = parent;
        _Parent.SetAlpha(0);
        _StarNum = starNum;

        // Later stars wait longer: star 0 waits 30 DeltaTime units and star 2 waits 2*20+30 = 70.
        _Delay = _StarNum * 20 + 30;
    }

    private void AddEffect()
    {
        // The ten sparks become background children of the parent, centred slightly above its
        // middle. They are also kept in _Effects so that Update can detach them from the parent
        // once they flag themselves for deletion.
        for(int i = 0; i < 10; i++)
        {
            StarEffect starEffect = new StarEffect();
            _Parent.AddBackgroundChild(starEffect);
            starEffect.ScaleToWidth(0.25f);
            starEffect.SetCenterCoef(0.5f, 0.45f);

            _Effects.add(starEffect);
        }
    }

    @Override
    public void Update()
    {
        super.Update();

        //Clear dummy sparks
        for(int i = 0; i < _Effects.size(); i++)
        {
            if(_Effects.get(i).IsToDelete())
            {
                _Parent.RemoveChild(_Effects.get(i));
                // The i-- makes the loop check again the element that shifts into slot i, so the
                // next spark is not skipped.
                _Effects.remove(i--);
            }
        }

        if(!_IsAnimationEnded)
        {
            _Delay -= Globals.DeltaTime;
            if(_Delay > 0) return;//Wait

            if(!_IsSoundPlayed)
            {
                switch(_StarNum)
                {
                    case 0:
                        GameSound.PlaySound(GameSound.SoundStar1);
                        break;
                    case 1:
                        GameSound.PlaySound(GameSound.SoundStar2);
                        break;
                    case 2:
                        GameSound.PlaySound(GameSound.SoundStar3);
                        break;
                }
                _IsSoundPlayed = true;
            }

            // Alpha rises by a fixed 0.05 per update and does not scale with DeltaTime. Scale
            // rises by _ScaleSpeed, which starts at 0.05 and drops by 0.005 per update, so the
            // parent grows for about ten updates and then shrinks.
            _Parent.SetAlpha(_Parent.GetOwnAlpha() + _AlphaSpeed);
            _Parent.SetScale(_Parent.GetScaleX() + _ScaleSpeed);
            // The previous speed is kept so that the zero crossing is detected on exactly one
            // update, and AddEffect therefore runs only once per animation.
            float oldScaleSpeed = _ScaleSpeed;
            _ScaleSpeed -= 0.005f;

            //If speed ended at this frame
            if(_ScaleSpeed <= 0 && oldScaleSpeed > 0)
            {
                AddEffect();
            }

            //If finished
            if( _Parent.GetAlpha() == 1 && _ScaleSpeed < 0 && _Parent.GetScaleX() <= 1)
            {
                // Scale is snapped to exactly 1 here, so the last shrinking step cannot leave the
                // parent slightly smaller than normal.
                _Parent.SetScale(1);
                _IsAnimationEnded = true;
            }
        }
    }
}
