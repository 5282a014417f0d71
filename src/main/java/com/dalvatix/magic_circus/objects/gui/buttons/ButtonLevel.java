/*
 * Button for one level of a pack. It shows the level's 1-based number and up to three filled stars
 * for the saved rating, and it is disabled at reduced alpha while the level is still locked.
 */
package com.dalvatix.magic_circus.objects.gui.buttons;

import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.resources.Colors;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ButtonLevel extends Button
{
    private int _LevelPack;
    private int _LevelId = 0;

    public ButtonLevel(int pack, int level)
    {
        _LevelPack = pack;
        _LevelId = level;

        SetTexture(TextureInterface.TexButtonLevel);
        ScaleToWidth(0.19f);

        InitLevelLabel();
        InitStars();
        CheckLocked();
    }

    private void CheckLocked()
    {
        // The first level is never locked; any other level needs the previous one completed, e.g.
        // level id 3 needs a last completed level of at least 2.
        if(_LevelId == 0)
            return;

        if(PlayerData.Get().GetLastCompletedLevel(_LevelPack) < _LevelId - 1)
        {
            SetDisabled(true);
            // Disabled buttons skip Button's alpha recovery, so the 0.6 alpha stays.
            SetAlpha(0.6f);
        }
    }

    private void InitLevelLabel()
    {
        Label _lev_label = new Label(Fonts.FontNumsShadow, (_LevelId + 1) + "");
        _lev_label.SetColor(Colors.COLOR_PURPLE);
        AddChild(_lev_label);

        _lev_label.SetCenterCoef(0.5f, 0.265f);
    }

    private void InitStars()
    {
        for(int i = 0; i < 3; i++)
        {
            // A rating of 2 fills the first two stars; the stars sit at horizontal coefficients
            // 0.23, 0.5 and 0.77.
            boolean _is_fill = ((i + 1) <= PlayerData.Get().GetLevelRating(_LevelPack, _LevelId));
            TextureRegion _tex_star = _is_fill ? TextureInterface.TexStarFill : TextureInterface.TexStarEmpty;

            DisplayObject _star = new DisplayObject(_tex_star);
            AddChild(_star);
            _star.ScaleToHeight(0.33f);
            _star.SetCenterCoef(0.23f + i * 0.27f, 0.725f);
        }
    }

    public int GetLevelId()
    {
        return _LevelId;
    }


    public int GetLevelPack()
    {
        return _LevelPack;
    }
}
