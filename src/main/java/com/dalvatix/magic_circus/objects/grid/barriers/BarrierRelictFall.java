/*
 * A falling relic that blocks its cell and reports CanFall. Once OnFall is called, it stops
 * blocking, and after its movement reaches its destination it fades out and marks itself for
 * deletion. Crash has no effect on it.
 */
package com.dalvatix.magic_circus.objects.grid.barriers;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.resources.textures.TextureGridObjects;

public class BarrierRelictFall extends Barrier
{
    private boolean _IsDisappearing = false;
    private static final float ALPHA_SPEED = 0.04f;

    public BarrierRelictFall(int x, int y)
    {
        SetTexture(TextureGridObjects.TexRelictFall);

        SetSize(GameSettings.GemSize, GameSettings.GemSize);
        this.PlaceAtGrid(x, y);
        _Value = 5;
        _IsBlock = true;
        _CanFall = true;
    }

    @Override
    public void Update()
    {
        super.Update();

        if(_IsDisappearing && this.IsAtDestination())
        {
            // With DeltaTime 1, the fade takes 0.04 of alpha per update, about 25 updates from
            // full alpha.
            this.SetAlpha(this.GetAlpha() - ALPHA_SPEED*Globals.DeltaTime);
            if(this.GetAlpha() == 0) this.SetToDelete();
        }
    }

    public void Crash()
    {

    }
    public void OnFall()
    {
        // Only sets the flag; the fade itself waits in Update until IsAtDestination is true.
        _IsDisappearing = true;
        _IsBlock = false;
    }
}
