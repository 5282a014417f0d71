/*
 * An ice layer in weak or hard form, drawn at 1.1 times the cell size. Crash on hard ice turns it
 * weak and starts a cross-fade: this object fades out while a weak-ice overlay fades in. When both
 * finish, the overlay's texture is copied onto the object and full alpha is restored. Crash on
 * weak ice fades the object out and then flags it for deletion.
 */
package com.dalvatix.magic_circus.objects.grid.barriers;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.textures.TextureGridObjects;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Ice extends Barrier
{
    private int _IceType = TYPE_WEAK;
    private boolean _IsDisappearing = false;
    private boolean _IsSwitchingFromHardToWeakIce = false;
    private DisplayObject _TempIce = null;

    public static final int TYPE_WEAK = 0;
    public static final int TYPE_HARD = 1;

    private static final float ALPHA_SPEED = 0.04f;
    private static final float ICE_ALPHA = 1.0f;

    public Ice(int gridX, int gridY, int type)
    {
        _IceType = type;
        SetTexture(_IceType == TYPE_WEAK ? TextureGridObjects.TexIceWeak : TextureGridObjects.TexIceHard);

        SetSize(GameSettings.GemSize, GameSettings.GemSize);

        this.SetAlpha(ICE_ALPHA);
        this.SetScale(1.1f);
        this.PlaceAtGrid(gridX, gridY);
        _Value = _IceType == TYPE_WEAK ? 1 : 2;
    }

    @Override
    public void Update()
    {
        super.Update();

        if(_IsSwitchingFromHardToWeakIce) UpdateIceSwitching();
        if(_IsDisappearing) UpdateDisappearing();
    }

    private void UpdateDisappearing()
    {
        if(this.GetAlpha() > 0)
        {
            SetAlpha(this.GetAlpha() - ALPHA_SPEED * Globals.DeltaTime);
            // Clamping to zero lets the next Update reach the else branch, so deletion comes one
            // update after the ice becomes invisible.
            if(this.GetAlpha() < 0) this.SetAlpha(0);
        }
        else _IsToDelete = true;
    }

    private void UpdateIceSwitching()
    {
        if(this.GetAlpha() > 0)
        {
            this.SetAlpha(this.GetAlpha() - Globals.DeltaTime*ALPHA_SPEED);
            if(this.GetAlpha() < 0) this.SetAlpha(0);
        }

        // With DeltaTime 1, the overlay gains 0.04 per update and reaches ICE_ALPHA after about 25
        // updates, the same count the object needs to reach zero.
        if(_TempIce.GetAlpha() < ICE_ALPHA) _TempIce.SetAlpha(_TempIce.GetAlpha() + Globals.DeltaTime*ALPHA_SPEED);
        if(_TempIce.GetAlpha() > ICE_ALPHA) _TempIce.SetAlpha(ICE_ALPHA);

        // Both alphas are clamped at their targets, so these exact comparisons can be met.
        if(this.GetAlpha() == 0 && _TempIce.GetAlpha() == ICE_ALPHA)
        {
            this.RemoveChild(_TempIce);
            // Copying the overlay's texture makes the object itself weak ice at full alpha, so the
            // overlay can be dropped.
            this.SetTexture(_TempIce.GetTexture());
            this.SetAlpha(ICE_ALPHA);
            _TempIce = null;
            _IsSwitchingFromHardToWeakIce = false;
        }
    }

    @Override
    public void Draw(SpriteBatch spr)
    {
        super.Draw(spr);
        // The overlay is never added as a child, so it has to be drawn here, after the object, to
        // appear on top.
        if(_TempIce != null) _TempIce.Draw(spr);
    }

    public boolean IsAtDestination()
    {
        // Ice counts as at destination only while neither fade is running.
        return !_IsDisappearing && !_IsSwitchingFromHardToWeakIce;
    }

    public void Crash()
    {
        // A Crash during the cross-fade finds the type already weak and starts the disappearing
        // fade alongside it.
        if(_IceType == TYPE_HARD)
        {
            _IceType = TYPE_WEAK;
            _IsSwitchingFromHardToWeakIce = true;
            InitIceSwitching();
        }
        else
        {
            _IsDisappearing = true;
        }
    }

    private void InitIceSwitching()
    {
        _TempIce = new DisplayObject(TextureGridObjects.TexIceWeak);
        // Uses the object's own position so the overlay lines up exactly when Draw renders it.
        _TempIce.SetPosition(this.GetX(), this.GetY());
        _TempIce.SetSize(GameSettings.GemSize, GameSettings.GemSize);
        _TempIce.SetAlpha(0);
        _TempIce.SetScale(1.1f);
    }
}
