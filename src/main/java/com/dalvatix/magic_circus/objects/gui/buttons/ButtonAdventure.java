/*
 * Button for one adventure level pack, showing the pack's texture, its name and a progress label.
 * Pressing it records the pack id in GameSettings and switches to the level select scene.
 */
package com.dalvatix.magic_circus.objects.gui.buttons;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.levels.LevelPackSettings;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.scenes.SceneManager;
import com.dalvatix.magic_circus.scenes.SceneType;

public class ButtonAdventure extends Button
{
    private int _PackId = 0;

    public ButtonAdventure(int pack_id, float scale_to_w)
    {
        _PackId = pack_id;

        SetTexture(LevelPackSettings.GetAdventurePackTexture(_PackId));
        ScaleToWidth(scale_to_w);

        InitLabels();
    }

    private void InitLabels()
    {
        Label _name = new Label(Fonts.FontTitles, LevelPackSettings.GetAdventurePackName(_PackId));
        AddChild(_name);
        _name.SetCenterCoef(0.5f, 0.15f);

        // Shows the level after the last completed one over the pack's level count, e.g. last
        // completed 4 in a 20-level pack gives "5/20".
        int _cur_level = PlayerData.Get().GetLastCompletedLevel(_PackId) + 1;
        int _levels_num = LevelPackSettings.GetLevelsNum(_PackId);
        Label _progress = new Label(Fonts.FontTitles, _cur_level + "/" + _levels_num);
        AddChild(_progress);
        _progress.SetCenterCoef(0.5f, 0.8f);

    }

    @Override
    public void Update()
    {
        super.Update();

        if(IsPressed())
        {
            // GameSettings.LevelPackId is a shared static, and it is set before the scene is
            // switched.
            GameSettings.LevelPackId = _PackId;
            SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
        }
    }
}
