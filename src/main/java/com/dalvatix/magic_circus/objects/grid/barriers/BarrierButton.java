/*
 * A toggle barrier made of three layers: its own background texture, a red or green button child
 * and a border child, both scaled to its width and centred. Each Crash flips the on state and
 * swaps the button colour. IsDone reports the on state instead of the base flag.
 */
package com.dalvatix.magic_circus.objects.grid.barriers;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class BarrierButton extends Barrier
{
    private DisplayObject _Button;
    private DisplayObject _Border;

    private boolean _IsOn = false;

    public BarrierButton(int x, int y)
    {
        _Value = 2;
        _IsBlock = true;
        _IsCrashedBySplash = true;
        // Unlike the block and relic barriers, this one reports AllowFallThrough as true.
        _AllowFallThrough = true;

        SetTexture(TextureInterface.TexBarrierButtonBackground);
        SetSize(GameSettings.GemSize, GameSettings.GemSize);
        this.PlaceAtGrid(x, y);

        _Button = new DisplayObject();
        InitButtonTexture();
        AddChild(_Button);
        _Button.ScaleToWidth(1);
        _Button.SetCenterCoef(0.5f, 0.5f);

        _Border = new DisplayObject();
        _Border.SetTexture(TextureInterface.TexBarrierButtonBorder);
        AddChild(_Border);
        _Border.ScaleToWidth(1);
        _Border.SetCenterCoef(0.5f, 0.5f);
    }

    private void InitButtonTexture()
    {
        _Button.SetTexture(_IsOn ? TextureInterface.TexBarrierButtonGreen : TextureInterface.TexBarrierButtonRed);
    }

    @Override
    public void Crash()
    {
        // Two crashes bring the button back to red and IsDone back to false.
        _IsOn = !_IsOn;
        InitButtonTexture();
    }

    @Override
    public boolean IsDone()
    {
        return _IsOn;
    }
}
