/*
 * A grid gem that adds selection feedback, drag tracking, bonus marking and a burn-out effect to
 * GridObject's movement. Update first runs the inherited movement and then, in order, the scale
 * pulse, the rotation rocking, the drag tracking and the burn fade. Dragging follows a set order:
 * StartDrag records the touch origin, GetDragX and GetDragY report the offset from it, and
 * IsStopDragging is polled to end the drag when the touch is released. Burn starts a particle
 * effect, and IsDisappeared is polled afterwards to learn when the gem is gone.
 */
package com.dalvatix.magic_circus.objects.grid;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.Input;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.game_logic.GemSettings;
import com.dalvatix.magic_circus.objects.decorate.GemLight;
import com.dalvatix.magic_circus.resources.Particles;
import com.dalvatix.magic_circus.resources.Shaders;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Gem extends GridObject
{
    private static final float DEFAULT_SCALE = 1;
    private static final float MAX_ACTIVE_SCALE = 1.1f;
    private static final float SCALE_SPEED_INCREMENT = 0.01f;
    private static final float MAX_ROTATION_OFFSET = 20;
    private static final float ROTATION_SPEED = 0.75f;

    private static final float SCALE_EFFECT_SPEED = 0.05f;
    private static final float SCALE_EFFECT_SPEED_DECREMENT = 0.007f;

    private int _GemType = GemType.FIRST_SIMPLE_GEM_TYPE;
    private float _RotationSpeed = ROTATION_SPEED;
    private boolean _IsDragging = false;

    private float _StartDragX = 0;
    private float _StartDragY = 0;

    private float _DragX = 0;
    private float _DragY = 0;

    private boolean _IsBurning = false;
    /**
     * Counts updates rather than DeltaTime units. IsDisappeared uses it as a cap of 400 updates on
     * the burn.
     */
    private int _BurningTimer = 0;

    private boolean _IsCollectedByBonus = false;

    private boolean _IsBonus = false;
    private int _BonusType = BonusGemType.BONUS_TYPE_NONE;

    private ParticleEffect _ParticleBurn;

    private float _ScaleEffectSpeed = 0;
    private boolean _ScaleEffectLaunched = false;

    private float _ShaderDT = 0;

    /**
     * The pixel position is worked out from the grid cell. Because GridObject.SetPosition also
     * sets the destination, a new gem starts at rest.
     */
    public Gem(int type, int grx, int gry)
    {
        SetType(type);

        SetSize(GameSettings.GemSize, GameSettings.GemSize);
        SetGridPosition(grx, gry);
        SetPosition(GameSettings.GemOffsetX + (grx * GameSettings.GemSize), GameSettings.GemOffsetY + (gry * GameSettings.GemSize));
        SetScale(DEFAULT_SCALE);
    }

    public void SetType(int type)
    {
        _GemType = type;
        SetGemTexture();
    }

    private void SetGemTexture()
    {
        SetTexture(GemSettings.GetGemTexture(_GemType));
    }

    @Override
    public void Update()
    {
        super.Update();

        UpdateScaleEffect();
        UpdateRotationEffect();
        UpdateDragging();
        UpdateBurning();
    }

    private void UpdateBurning()
    {
        if(_IsBurning)
        {
            _BurningTimer ++;
            // Alpha falls by 0.04 per DeltaTime unit. The particle effect advances by DeltaTime/60
            // seconds per update.
            if(GetAlpha() > 0) SetAlpha(GetAlpha() - 0.04f * Globals.DeltaTime);
            _ParticleBurn.update(1/60f * Globals.DeltaTime);
        }
    }

    @Override
    public void DrawObject(SpriteBatch spr)
    {
        super.DrawObject(spr);
        // _ParticleBurn is only created in Burn, which is also the only place that sets
        // _IsBurning, so this check keeps a gem that is not burning from touching a null effect.
        if(_IsBurning)
            _ParticleBurn.draw(spr);
    }

    @Override
    protected void OnUpdateShader()
    {
        // u_dt cycles from 0 toward 1 in steps of 0.015*DeltaTime and wraps back to 0; at a
        // DeltaTime of 1 a cycle takes about 67 updates.
        _ShaderDT += 0.015f * Globals.DeltaTime;
        if(_ShaderDT >= 1) _ShaderDT = 0;
        Put("u_dt", _ShaderDT);
    }

    private void UpdateDragging()
    {
        if(_IsDragging)
        {
            // While a drag is in progress, the current drag point follows the touch on every
            // update.
            _DragX = Input.GetTouchX();
            _DragY = Input.GetTouchY();
        }
    }

    private void UpdateRotationEffect()
    {
        //If selected
        if(_IsActive)
        {
            // Rotation changes by 0.75 per update, not scaled by DeltaTime, and reverses direction
            // once it passes +20 or -20. The sign checks stop the direction from flipping again on
            // later updates while the rotation is still beyond the limit.
            SetRotation(GetRotation() + _RotationSpeed);
            if(GetRotation() > MAX_ROTATION_OFFSET && _RotationSpeed > 0)
                _RotationSpeed = -ROTATION_SPEED;
            if(GetRotation() < -MAX_ROTATION_OFFSET && _RotationSpeed < 0)
                _RotationSpeed = ROTATION_SPEED;
        }
        //If deselected
        if(!_IsActive && GetRotation() != 0)
        {
            // When the gem is deselected, rotation decays by 10% per update, for example 20, 18,
            // 16.2 and so on, and snaps to 0 once its magnitude drops below 1.
            SetRotation(GetRotation() * 0.9f);
            if(Math.abs(GetRotation()) < 1)
                SetRotation(0);
        }
    }

    private void UpdateScaleEffect()
    {
        if(_IsActive)
        {
            // Scale grows by 0.01 per DeltaTime unit while it is below 1.1, so the last step can
            // go slightly past 1.1.
            if(GetScale() < MAX_ACTIVE_SCALE)
                SetScale(GetScale() + SCALE_SPEED_INCREMENT * Globals.DeltaTime);
        }
        // The shrink back to normal is skipped while the move pulse runs, so the two effects do
        // not fight over the scale.
        if(!_IsActive && !_ScaleEffectLaunched)
        {
            if(GetScale() > DEFAULT_SCALE)
            {
                SetScale(GetScale() - SCALE_SPEED_INCREMENT * Globals.DeltaTime);
                if(GetScale() < DEFAULT_SCALE)
                    SetScale(DEFAULT_SCALE);
            }
        }
        if(_ScaleEffectLaunched)
        {
            // Scale rises by a shrinking speed and then falls once the speed turns negative. At a
            // DeltaTime of 1, starting from 1, the steps 0.05, 0.043, 0.036 and so on peak near
            // 1.2. The pulse ends when the speed is negative and scale is below 1, and scale is
            // then snapped to 1.
            SetScale(GetScale() + _ScaleEffectSpeed);
            _ScaleEffectSpeed -= SCALE_EFFECT_SPEED_DECREMENT * Globals.DeltaTime;
            if(_ScaleEffectSpeed < 0 && GetScale() < DEFAULT_SCALE)
            {
                SetScale(DEFAULT_SCALE);
                _ScaleEffectSpeed = 0;
                _ScaleEffectLaunched = false;
            }
        }
    }

    public int GetGemType()
    {
        return _GemType;
    }

    public void StartDrag()
    {
        _IsDragging = true;
        _StartDragX = _DragX = Input.GetTouchX();
        _StartDragY = _DragY = Input.GetTouchY();
    }

    public boolean IsDragging()
    {
        return _IsDragging;
    }

    public boolean IsStopDragging()
    {
        boolean Result = false;
        // Returns true only on the first poll after the touch is released, because that poll also
        // clears _IsDragging.
        if(_IsDragging && !Input.IsTouched())
        {
            _IsDragging = false;
            Result = true;
        }
        return Result;
    }

    public float GetDragX()
    {
        // Gives the offset from the point where StartDrag ran: a start of 100 and a current touch
        // of 130 give 30.
        return _DragX - _StartDragX;
    }

    public float GetDragY()
    {
        return _DragY - _StartDragY;
    }

    public void SetBonusType(int type)
    {
        if(type == BonusGemType.BONUS_TYPE_NONE)
        {
            _IsBonus = false;
            _BonusType = BonusGemType.BONUS_TYPE_NONE;
            // Setting the type back to NONE restores the default shader.
            SetShader(Shaders.ShaderDefault);
        }
        else
        {
            _IsBonus = true;
            _BonusType = type;
            // Any other code takes its shader from BonusGemType, and a GemLight is added behind
            // the gem, centred on it.
            SetShader(BonusGemType.GetShader(type));
            
            GemLight light = new GemLight();
            AddBackgroundChild(light);
            light.SetCenterCoef(0.5f, 0.5f);
        }
    }

    public boolean IsBonus()
    {
        return _IsBonus;
    }

    public int GetBonusType()
    {
        return _BonusType;
    }

    public void Burn()
    {
        _IsBurning = true;
        _ParticleBurn = Particles.GetGemParticleEffect();
        // Y is measured from the opposite screen edge, as the screen height minus the gem's centre
        // Y.
        _ParticleBurn.setPosition(GetCenterX(), Gdx.graphics.getHeight()-GetCenterY());
        _ParticleBurn.start();
    }

    public boolean IsDisappeared()
    {
        // The two ifs are nested, so false is returned only when both hold: the gem is not burning
        // or its burn is still running under 400 updates, and its Y is below Globals.Height. For
        // example, a gem that is not burning but has Y past Globals.Height counts as disappeared.
        if(!_IsBurning || ( !_ParticleBurn.isComplete() && _BurningTimer < 400))
        if(GetY() < Globals.Height)
        {
            return false;
        }
        return true;
    }

    public void SetCollectedByBonus()
    {
        _IsCollectedByBonus = true;
    }

    public boolean IsCollectedByBonus()
    {
        return _IsCollectedByBonus;
    }

    public void ApplyMoveScaleEffect()
    {
        // Speed is reset to SCALE_EFFECT_SPEED on each call, so a call made during a running pulse
        // restarts it.
        _ScaleEffectLaunched = true;
        _ScaleEffectSpeed = SCALE_EFFECT_SPEED;
    }
}
