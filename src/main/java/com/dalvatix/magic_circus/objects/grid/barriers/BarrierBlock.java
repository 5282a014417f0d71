/*
 * A breakable block with three strengths that drops one strength per Crash and animates the change
 * in Update. Crash lowers the type and reloads the texture for the new type. For a medium or hard
 * block, it also lays the old texture over the new one as a child that fades out. A weak block
 * instead fades itself until it marks itself for deletion. _State selects which of these fades
 * Update advances.
 */
package com.dalvatix.magic_circus.objects.grid.barriers;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.levels.LevelPackSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BarrierBlock extends Barrier
{
    private int _Type = TYPE_WEAK;
    private int _State = STATE_NORMAL;

    private DisplayObject _SwitchingImage = null;

    public static final int TYPE_WEAK = 0;
    public static final int TYPE_MEDIUM = 1;
    public static final int TYPE_HARD = 2;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_SWITCHING_IMAGE = 1;
    public static final int STATE_DISAPPEARING = 2;

    private static final float ALPHA_SPEED = 0.07f;

    public BarrierBlock(int type, int x, int y)
    {
        _Type = type;
        SetBlockTexture();

        SetSize(GameSettings.GemSize, GameSettings.GemSize);
        this.PlaceAtGrid(x, y);

        // Difficulty follows strength: weak 1, medium 2, hard 3.
        _Value = type + 1;
        _IsBlock = true;
        _IsCrashedBySplash = true;
    }

    private void SetBlockTexture()
    {
        this.SetTexture(LevelPackSettings.GetBlockTexture(_Type));
    }

    public void Crash()
    {
        switch (_Type)
        {
            case TYPE_WEAK:
                // IsBlock reports false from here on, even while the block is still fading out.
                _IsBlock = false;
                _State = STATE_DISAPPEARING;
                break;
            case TYPE_MEDIUM:
                _Type = TYPE_WEAK;
                // GetTexture still returns the old texture here, because SetBlockTexture runs only
                // after the switch, so the old look fades over the new one.
                InitSwitchingImage(this.GetTexture());
                break;
            case TYPE_HARD:
                _Type = TYPE_MEDIUM;
                InitSwitchingImage(this.GetTexture());
                break;
        }

        SetBlockTexture();
    }

    private void InitSwitchingImage(TextureRegion texture)
    {
        // A Crash before the previous fade ends replaces the old overlay instead of stacking a
        // second one.
        if (_SwitchingImage != null) this.RemoveChild(_SwitchingImage);
        _SwitchingImage = new DisplayObject(texture);
        _SwitchingImage.SetSize(GameSettings.GemSize, GameSettings.GemSize);
        this.AddChild(_SwitchingImage);

        _State = STATE_SWITCHING_IMAGE;
    }

    public void Update()
    {
        super.Update();

        switch (_State)
        {
            case STATE_NORMAL:
                //Do nothing
                break;
            case STATE_SWITCHING_IMAGE:
                // The overlay loses ALPHA_SPEED per unit of DeltaTime; with DeltaTime 1, a fade
                // from alpha 1 takes about 15 updates (1 / 0.07).
                _SwitchingImage.SetAlpha(_SwitchingImage.GetOwnAlpha() - Globals.DeltaTime * ALPHA_SPEED);
                if (_SwitchingImage.GetOwnAlpha() == 0)
                {
                    this.RemoveChild(_SwitchingImage);
                    _SwitchingImage = null;
                    _State = STATE_NORMAL;
                }
                break;
            case STATE_DISAPPEARING:
                this.SetAlpha(GetOwnAlpha() - Globals.DeltaTime * ALPHA_SPEED);
                if (this.GetOwnAlpha() == 0)
                {
                    // Only sets the delete flag; Update never removes the block itself.
                    _IsToDelete = true;
                }
                break;
        }
    }
}
