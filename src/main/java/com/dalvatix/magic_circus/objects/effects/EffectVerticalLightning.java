/*
 * Covers one grid column with five stacked vertical lightning sprites and flags itself for
 * deletion after 25 DeltaTime units. The column is chosen by the gridX argument. Its size and
 * offset come from the gem size and grid offsets in GameSettings.
 */
package com.dalvatix.magic_circus.objects.effects;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;

public class EffectVerticalLightning extends DisplayObject
{
    private static final int NUM_OF_LIGHT = 5;
    private static final int TIMER_DEFAULT = 25;

    private float _Timer = TIMER_DEFAULT;

    public EffectVerticalLightning(int gridX)
    {
        SetSize(GameSettings.GemSize, GameSettings.GemSize * GameSettings.GRID_HEIGHT);
        // The column's left edge is GemOffsetX plus gridX gem widths, so gridX 3 sits three gems
        // right of the grid origin.
        SetPosition(GameSettings.GemOffsetX + GameSettings.GemSize * gridX, GameSettings.GemOffsetY);

        for(int i = 0; i < NUM_OF_LIGHT; i++)
        {
            Light light = new Light(false);
            AddChild(light);
            // Every Light child uses the same horizontal centre coefficient, so all five overlap
            // along the column.
            light.SetCenterCoefX(0.7f);
        }
    }

    @Override
    public void Update()
    {
        super.Update();

        _Timer -= Globals.DeltaTime;
        if(_Timer <= 0) SetToDelete();
    }
}
