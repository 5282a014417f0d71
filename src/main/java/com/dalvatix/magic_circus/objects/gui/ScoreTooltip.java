/*
 * Floating score text that drifts up with decaying speed, then fades out and marks itself for
 * deletion once its alpha reaches 0.
 */
package com.dalvatix.magic_circus.objects.gui;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.resources.Fonts;

public class ScoreTooltip extends Label
{
    private float _MoveY = 0;

    public ScoreTooltip(String text, float x, float y, int color)
    {
        super(text, Fonts.FontNumsLargeBorder);

        SetPosition(x, y);
        SetColor(color);

        _MoveY = -0.006f * Globals.Height;
    }

    @Override
    public void Update()
    {
        super.Update();

        Move(0, _MoveY);

        // Speed shrinks to 92% each update and snaps to 0 at 0.1 or below; fading starts only
        // after that.
        _MoveY *= 0.92f;
        if(Math.abs(_MoveY) <= 0.1f)
            _MoveY = 0;

        if(_MoveY == 0)
            SetAlpha(GetAlpha() - 0.02f * Globals.DeltaTime);

        if(GetAlpha() == 0)
            SetToDelete();
    }
}
