/*
 * A banner sprite that fades in, holds for a timer, fades out and then flags itself for deletion,
 * moving by a fixed Y step on every update. It carries twenty short-lived stars scattered over its
 * area. The constructor sets up the texture, size and hidden alpha, works out the drift step from
 * screen width, creates the stars and plays a sound. Update moves through three states in order:
 * APPEAR, MOVE, DISAPPEAR.
 */
package com.dalvatix.magic_circus.objects.effects;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.decorate.StarEffect;
import com.dalvatix.magic_circus.resources.GameSound;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

import java.util.ArrayList;

public class EffectBonusTime extends DisplayObject
{
    private static final float DEFAULT_TIMER = 80;
    private static final int NUM_OF_STARS = 20;

    private static final float ALPHA_SPEED = 0.05f;
    private static final float MOVE_Y_COEF = 0.001f;
    private static final float SCALE_TO_WIDTH = 0.8f;
    private static final float STAR_SCALE_COEF = 0.05f;
    private static final int STAR_TIMER = 120;

    private static final int STATE_APPEAR = 0;
    private static final int STATE_MOVE = 1;
    private static final int STATE_DISAPPEAR = 2;


    private float _Timer = DEFAULT_TIMER;
    private int _State = STATE_APPEAR;
    private float _MoveY;
    private ArrayList<StarEffect> _Stars = new ArrayList<StarEffect>();

    public EffectBonusTime()
    {
        SetTexture(TextureInterface.TexBonusTime);
        ScaleToWidth(SCALE_TO_WIDTH);
        SetCenterCoef(0.5f, 0.5f);
        SetAlpha(0);
        // The drift step grows with screen width: a width of 1000 gives 1 unit per DeltaTime unit.
        _MoveY = Globals.Width * MOVE_Y_COEF;

        GenerateStars();

        GameSound.PlaySound(GameSound.SoundTreasure, 1);
    }

    private void GenerateStars()
    {
        for(int i = 0; i < NUM_OF_STARS; i++)
        {
            StarEffect star = new StarEffect();
            AddChild(star);
            star.SetAliveTimer(STAR_TIMER);
            star.ScaleToWidth(STAR_SCALE_COEF);
            // Each centre coefficient is random in the range 0.1 to 0.9, which keeps every star
            // away from the banner's edges.
            star.SetCenterCoef((float)Math.random() * 0.8f+0.1f, (float)Math.random() * 0.8f+0.1f);
            _Stars.add(star);
        }
    }

    @Override
    public void Update()
    {
        super.Update();
        switch(_State)
        {
            case STATE_APPEAR:
                SetAlpha(GetOwnAlpha() + ALPHA_SPEED);
                // The hold phase starts only once the banner's own alpha reads 1 after the 0.05
                // steps.
                if(GetOwnAlpha() == 1)
                    _State = STATE_MOVE;
                break;
            case STATE_MOVE:
                // The hold lasts DEFAULT_TIMER, which is 80 DeltaTime units.
                _Timer -= Globals.DeltaTime;
                if(_Timer <= 0) _State = STATE_DISAPPEAR;
                break;
            case STATE_DISAPPEAR:
                SetAlpha(GetOwnAlpha() - ALPHA_SPEED);
                // The banner is flagged for deletion once its own alpha reads 0.
                if(GetOwnAlpha() == 0)
                    SetToDelete();
                break;
        }

        //Remove stars
        for(int i = 0; i < _Stars.size(); i++)
        {
            // Only the list reference to an expired star is dropped here. The i-- keeps the next
            // star from being skipped.
            if(_Stars.get(i).IsToDelete())
                _Stars.remove(i--);
        }

        // The drift runs in every state, so the banner keeps moving while it fades in and out.
        MoveY(-_MoveY * Globals.DeltaTime);

    }
}
