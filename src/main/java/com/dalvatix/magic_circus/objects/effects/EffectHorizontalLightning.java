/*
 * Covers one grid row with five stacked horizontal lightning sprites and flags itself for deletion
 * after 25 DeltaTime units. The row is chosen by the gridY argument. Its size and offset come from
 * the gem size and grid offsets in GameSettings.
 */
package com.dalvatix.magic_circus.objects.effects;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;

public class EffectHorizontalLightning extends DisplayObject
{
    private static final int NUM_OF_LIGHT = 5;
    private static final int TIMER_DEFAULT = 25;

    private float _Timer = TIMER_DEFAULT;

    public EffectHorizontalLightning(int gridY)
    {
        SetSize(GameSettings.GemSize * GameSettings.GRID_WIDTH, GameSettings.GemSize);
        // The row's top edge is GemOffsetY plus gridY gem heights, so gridY 2 sits two gems below
        // the grid origin.
        SetPosition(GameSettings.GemOffsetX, GameSettings.GemOffsetY + GameSettings.GemSize * gridY);

        for(int i = 0; i < NUM_OF_LIGHT; i++)
        {
            Light light = new Light(true);
            AddChild(light);
            // Every Light child uses the same vertical centre coefficient, so all five overlap
            // along the row.
            light.SetCenterCoefY(0.78f);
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
